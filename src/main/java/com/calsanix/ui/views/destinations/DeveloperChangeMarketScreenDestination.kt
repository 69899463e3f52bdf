/*
 * Defines an argument-free destination for the developer market-change screen, so its route is
 * just the base route. Content resolves the screen's view model from this destination's
 * dependencies and shows the screen with the navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.developer.views.DeveloperChangeMarketScreen
import com.calsanix.ui.views.screens.developer.views.DeveloperScreenViewModel

object DeveloperChangeMarketScreenDestination : DirectionDestination {

    override val baseRoute: String = "developer_change_market_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DeveloperChangeMarketScreen(
            viewModel = buildDependencies().require(),
            navigator = destinationsNavigator
        )
    }
}
