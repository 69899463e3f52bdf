/*
 * Renders a bottom navigation bar whose visibility, background color and buttons come from the
 * view model's state flow, and works out which button is selected from the navigation back stack.
 * A button matches a destination when the destination's route starts with the button's route. The
 * search tries three sources in turn: the current entry, then the previous entry, then the whole
 * back stack from newest to oldest. The chosen route goes to BottomBarContent, which draws a
 * hairline divider, the button row and a spacer for the system navigation bar inset.
 */
package com.calsanix.ui.views.global.bottombar

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * Height of the button row only; the navigation bar inset spacer below it adds to the total
 * height.
 */
private val BottomNavigationHeight = 56.dp

@SuppressLint("RestrictedApi")
@Composable
fun BottomBar(
    viewModel: BottomBarViewModel,
    navController: NavHostController,
) {
    val bottomNavigationState by viewModel.state.collectAsState()
    // Collecting the full back stack makes this recompose on every push or pop, which the
    // last-resort search over backQueue depends on.
    val backQueue by navController.currentBackStack.collectAsState()
    val currentEntry = navController.currentBackStackEntryAsState().value
    // The match uses indexOf == 0, so route "home/details/5" matches button route "home". The
    // first button in list order wins, so an earlier, shorter prefix beats a later, longer one. If
    // the current entry or its route is null, every button yields null.
    var selectedRoute = bottomNavigationState.buttons.firstNotNullOfOrNull { button ->
        if ((currentEntry?.destination?.route
                ?: return@firstNotNullOfOrNull null).indexOf(button.route) == 0
        ) {
            button.route
        } else {
            null
        }
    }

    // Falls back to the entry just below the top, for a top destination that no button's route
    // prefixes.
    if (selectedRoute == null) {
        selectedRoute = bottomNavigationState.buttons.firstNotNullOfOrNull { button ->
            if ((navController.previousBackStackEntry?.destination?.route
                    ?: return@firstNotNullOfOrNull null)
                    .indexOf(button.route) == 0
            ) {
                button.route
            } else {
                null
            }
        }
    }

    // As a last resort, the back stack is walked newest-first and the first entry that some
    // button's route prefixes is taken. If no entry matches, selectedRoute stays null.
    if (selectedRoute == null) {
        for (entry in backQueue.reversed()) {
            val route = bottomNavigationState.buttons.firstOrNull { button ->
                entry.destination.route?.indexOf(button.route) == 0
            }
            if (route != null) selectedRoute = route.route
            // The loop stops at the newest matching entry, so older entries can't override it.
            if (selectedRoute != null) break
        }
    }

    val color = bottomNavigationState.backgroundColor
    AnimatedVisibility(
        visible = bottomNavigationState.isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        BottomBarContent(
            backgroundColor = color,
            selectedRoute = selectedRoute,
            buttons = bottomNavigationState.buttons,
            navController = navController,
            onActiveRouteClicked = remember(viewModel) { viewModel::activeRouteClicked },
        )
    }
}

@Composable
private fun BottomBarContent(
    backgroundColor: Color,
    selectedRoute: String?,
    buttons: List<BottomBarButtonState>,
    navController: NavHostController,
    onActiveRouteClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A half-dp translucent black line is drawn above the surface, outside its background
        // color.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((0.5).dp)
                .background(Color(0x1F000000))
        )
        Surface(
            color = backgroundColor,
            contentColor = backgroundColor,
            elevation = 0.dp,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // selectableGroup marks the buttons as one selection group for accessibility
                // services.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .height(BottomNavigationHeight)
                        .selectableGroup(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    buttons.forEach {
                        BottomBarButton(
                            onActiveRouteClicked = onActiveRouteClicked,
                            navController = navController,
                            state = it,
                            isSelected = it.route == selectedRoute,
                        )
                    }
                }

                // The surface grows by the system navigation bar inset, so its background extends
                // behind the system bar.
                Spacer(
                    modifier = Modifier
                        .windowInsetsBottomHeight(WindowInsets.navigationBars)
                        .fillMaxWidth()
                )
            }
        }
    }
}
