/*
 * Registers the front page as a navigation destination that takes no arguments and uses fade
 * transitions, so its route and base route are the same fixed string. Content hands the screen the
 * shared MainViewModel and its own FrontPageViewModel, both looked up through the scope's
 * dependencies, along with the navigator and the current back stack entry.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.screens.front.FrontPageScreen
import com.calsanix.ui.views.screens.front.FrontPageViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object FrontPageScreenDestination : DirectionDestination {

    override val style: com.ramcosta.composedestinations.spec.DestinationStyle = FadeScreenTransitions

    override val route: String =
        "front_page_screen"

    override val baseRoute: String =
        "front_page_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        with(buildDependencies()) {
            FrontPageScreen(
                mainViewModel = require<MainViewModel>(),
                viewModel = require<FrontPageViewModel>(),
                navigator = destinationsNavigator,
                navBackStackEntry = navBackStackEntry,
            )
        }
    }
}
