/*
 * Draws the app's top bar from the top-bar configuration held by the view model. TopBar watches
 * that configuration, rewrites a Back navigation button according to the current route and passes
 * the result to viewModel.apply. It then renders viewModel.state, fading the whole bar in and out.
 * TopBarContent maps that state onto TopBarCustomTitlePadding, which lays out a TopAppBar row
 * holding a navigation slot, a weighted title and trailing actions.
 */
package com.calsanix.ui.views.global.topbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.navigation.SimpleScreenConfig
import com.calsanix.ui.views.global.theme.AppColor

private val AppBarHorizontalPadding = 4.dp
/**
 * The navigation slot fills the bar's height and is 72.dp minus the 4.dp padding, so 68.dp wide.
 */
private val TitleIconModifier = Modifier
    .fillMaxHeight()
    .width(72.dp - AppBarHorizontalPadding)

@Composable
fun TopBar(
    viewModel: TopBarViewModel,
    navController: NavController
) {
    // Reading .value gives the latest configuration on each recomposition, and a changed value
    // restarts the effect below.
    val configuration = viewModel.topBarManager.configuration.collectAsState().value
    // The effect is keyed on the configuration, so it reruns for every new value, including null.
    LaunchedEffect(configuration) {
        // A null configuration, or one whose navigation button is not Back, is passed to apply
        // unchanged.
        if (configuration != null && configuration.navigationButton is NavigationButton.Back) {
            // Outside the root screens the back button becomes the custom back icon;
            // on root screens (or without a route) it is hidden.
            navController.currentBackStackEntry?.destination?.route?.let {
                // A result of -1 means no entry of rootScreens occurs anywhere in the route
                // string; any substring match counts as a root screen.
                if (it.indexOfAny(SimpleScreenConfig.rootScreens) == -1) {
                    viewModel.apply(configuration = configuration.copy(navigationButton = NavigationButton.Custom(
                        SimpleScreenConfig.topBarBackButton))
                    )
                } else {
                    viewModel.apply(configuration = configuration.copy(navigationButton = NavigationButton.None))
                }
            } ?: viewModel.apply(configuration = configuration.copy(navigationButton = NavigationButton.None))
        } else {
            viewModel.apply(configuration = configuration)
        }
    }

    // What is drawn follows this state flow, not the configuration directly, so a configuration
    // only shows up once apply has turned it into state.
    val state by viewModel.state.collectAsState()
    AnimatedVisibility(
        visible = state.isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Tapping the disclaimer icon sets the disclaimer manager's collapsed state to false.
        TopBarContent(
            state = state,
            navController = navController,
            onClickDisclaimerIcon = { viewModel.disclaimerManager.setCollapsedState(false) }
        )
    }
}

@Composable
private fun TopBarContent(
    state: TopBarState,
    navController: NavController,
    onClickDisclaimerIcon: () -> Unit
) {
    // The transparent background and content colours plus zero elevation mean the bar draws no
    // surface of its own. The top padding is the system-bar inset converted from pixels to dp,
    // which keeps the bar below the status bar.
    TopBarCustomTitlePadding(
        title = {
            AnimatedVisibility(
                visible = state.isTitleVisible && state.title != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                TopBarTitle(label = state.title)
            }
        },
        modifier = Modifier.padding(top = WindowInsets.systemBars.getTop(LocalDensity.current).pxToDp()),
        navigationIcon = {
            TopBarButton(button = state.navigationButton, navController = navController)
        },
        actions = {
            if (state.showDisclaimerButton) {
                // When the state leaves either disclaimer colour null, brown80 is used for the
                // foreground and sand10 for the background.
                TopBarDisclaimerButton(
                    iconUrl = state.disclaimerIconUrl,
                    contentDesc = state.disclaimerAccessibilityLabel,
                    color = state.disclaimerForegroundColor
                        ?: AppColor.brown80,
                    backgroundColor = state.disclaimerBackgroundColor
                        ?: AppColor.sand10,
                    onClick = onClickDisclaimerIcon
                )
            }
            for (button in state.buttons) {
                // Custom buttons follow the disclaimer button, in the order of the state's list.
                TopBarButton(button, navController = navController)
            }
        },
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
        elevation = 0.dp
    )
}

@Composable
fun TopBarCustomTitlePadding(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation
) {
    // The 12.dp horizontal content padding replaces the TopAppBar default, and every slot below is
    // laid out inside it.
    TopAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        contentPadding = PaddingValues(horizontal = 12.dp),
        content = {
            // Navigation icon
            if (navigationIcon == null) {
                // This branch runs only when no icon is given; TopBarContent always passes one.
                // Without an icon, the title starts 12 + 24 = 36.dp from the bar's edge.
                Spacer(Modifier.width(24.dp))
            } else {
                Row(
                    TitleIconModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The navigation icon is drawn at high content alpha, and the actions below at
                    // medium.
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high,
                        content = navigationIcon
                    )
                }
            }

            Row(
                Modifier.fillMaxHeight().weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title inherits the h6 text style and takes all width left after the
                // navigation slot and the actions.
                ProvideTextStyle(value = MaterialTheme.typography.h6) {
                    title()
                }
            }

            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                actions()
            }
        }
    )
}
