/*
 * Renders one bottom navigation item from a BottomBarButtonState: an upper-case label, an outline
 * icon, an optional filled icon overlay, a notification dot and an optional one-shot Lottie
 * animation. Each event from the state's eventBadge flow starts a timed sequence. The filled icon
 * fades in, then the Lottie plays, then the filled icon fades out. Three MutableState flags
 * created in BottomBarButton and passed to Icon and Content drive this sequence, so those helpers
 * read and reset state they do not own.
 */
package com.calsanix.ui.views.global.bottombar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.naviBottom
import com.calsanix.ui.views.global.theme.selectedNaviBottom
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun RowScope.BottomBarButton(
    onActiveRouteClicked: () -> Unit,
    navController: NavController,
    state: BottomBarButtonState,
    isSelected: Boolean
) {
    val title = state.titleId
    val iconId = state.iconId
    val iconFilledId = state.iconFilledId
    val action = state.action
    // Null when the state has no notificationBadge flow, which keeps the dot hidden; otherwise the
    // dot starts hidden until the flow emits true.
    val visibleNotification = state.notificationBadge?.collectAsState(initial = false)
    val coroutineScope = rememberCoroutineScope()
    val shouldAnimate = remember { mutableStateOf(false) }
    val shouldAnimateFadeIn = remember { mutableStateOf(false) }
    val shouldAnimateLottie = remember { mutableStateOf(false) }

    // Keyed on Unit, so the collection runs once while the button is composed. Setting an already
    // true flag does not change it, so an event that arrives mid-sequence does not restart the
    // effect below.
    LaunchedEffect(Unit) {
        state.eventBadge?.collectLatest {
            shouldAnimate.value = true
        }
    }

    // Restarts whenever the flag flips but acts only on true. Launching in the remembered scope
    // means flipping the flag back does not cancel the timer. Timeline from the event: fade-in at
    // 600 ms, Lottie at 1250 ms, fade-out at 2600 ms.
    LaunchedEffect(shouldAnimate.value) {
        if (shouldAnimate.value) {
            coroutineScope.launch {
                delay(600)
                shouldAnimateFadeIn.value = true
                delay(650)
                shouldAnimateLottie.value = true
                delay(1350)
                shouldAnimateFadeIn.value = false
                // With no Lottie resource this is the only reset. Otherwise Content clears both
                // flags when the animation finishes.
                if (state.lottieId == null) {
                    shouldAnimateLottie.value = false
                    shouldAnimate.value = false
                }
            }
        }
    }

    SGBottomNavigationItem(
        selected = isSelected,
        onClick = {
            if (!isSelected) {
                // A null action makes tapping an unselected item do nothing.
                action?.invoke(navController)
            } else {
                // -1 means the current route string does not contain this button's route, so the
                // user is deeper inside this tab. For example, with route "home" and current
                // "details/5" the stack pops back to "home" and keeps it. Any other case hands the
                // tap to onActiveRouteClicked.
                if (navController.currentDestination?.route?.indexOf(state.route) == -1) {
                    navController.popBackStack(state.route, inclusive = false)
                } else {
                    onActiveRouteClicked.invoke()
                }
            }
        },
        enabled = true,
        label = {
            title?.run {
                Text(
                    text = stringResource(id = title).uppercase(),
                    color = if (isSelected) AppColor.brown80 else AppColor.brown70,
                    fontSize = if (isSelected) {
                        // The style's size is divided by the system font scale, so the label keeps
                        // its designed size. For example, 12 sp at a scale of 1.3 becomes about
                        // 9.23 sp, which renders like 12 sp unscaled.
                        selectedNaviBottom.fontSize
                    } else {
                        naviBottom.fontSize
                    }.getNonScaledSp(),
                    style = if (isSelected) selectedNaviBottom else naviBottom
                )
            }
        },
        alwaysShowLabel = true,
        icon = {
            Icon(iconId, isSelected, iconFilledId, shouldAnimateFadeIn)
        },
        content = {
            Content(state, visibleNotification, shouldAnimate, shouldAnimateLottie)
        }
    )
}

// Font size that ignores the system font scale
@Composable
private fun TextUnit.getNonScaledSp() = (value / LocalDensity.current.fontScale).sp

@Composable
private fun Icon(
    iconId: Int?,
    isSelected: Boolean,
    iconFilledId: Int?,
    shouldAnimateFadeIn: MutableState<Boolean>
) {
    // Centred stacking puts the filled icon directly over the outline icon, so fading it in looks
    // like the icon filling.
    Box(contentAlignment = Alignment.Center) {
        iconId?.run {
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (isSelected) AppColor.brown80 else AppColor.brown70
            )
        }
        // The filled variant is drawn only while shouldAnimateFadeIn is true, even for a selected
        // item.
        iconFilledId?.run {
            AnimatedVisibility(
                visible = shouldAnimateFadeIn.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Icon(
                    painter = painterResource(id = iconFilledId),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = if (isSelected) AppColor.brown80 else AppColor.brown70
                )
            }
        }
    }
}

@Composable
private fun BoxScope.Content(
    state: BottomBarButtonState,
    notificationState: State<Boolean>?,
    shouldAnimate: MutableState<Boolean>,
    shouldAnimateLottie: MutableState<Boolean>
) {
    // Shown only when the badge flow's latest value is true. A missing flow keeps it hidden.
    AnimatedVisibility(
        visible = notificationState?.value == true,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The centre alignment plus the 16 dp offsets place the 6 dp dot at the icon's upper-right
        // corner.
        Image(
            painter = painterResource(id = R.drawable.bg_notifications),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(6.dp)
                .offset(x = 16.dp, y = (-16).dp)
        )
    }
    // The animation is composed only while the flag is set. Leaving composition drops its
    // progress, so every new event replays it from the start.
    if (shouldAnimateLottie.value) {
        state.lottieId?.run {
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(state.lottieId))
            val animationState = animateLottieCompositionAsState(
                composition = composition,
                iterations = 1
            )
            // With iterations = 1 progress stops at 1. Clearing both flags then removes the
            // animation and allows the next event to start a fresh sequence.
            LaunchedEffect(animationState.value) {
                if (animationState.value >= 1f) {
                    shouldAnimateLottie.value = false
                    shouldAnimate.value = false
                }
            }
            LottieAnimation(
                composition = composition,
                progress = { animationState.value },
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(10.dp)
                    .offset(x = 15.dp, y = (-16).dp)
            )
        }
    }
}
