/*
 * Registers the market selection screen, which takes no arguments. Its route is just the base
 * route, and its content passes a SelectMarketViewModel from the dependency container, together
 * with the navigator, to SelectMarketScreen.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.authentication.market.SelectMarketScreen
import com.calsanix.ui.views.screens.authentication.market.SelectMarketViewModel

/**
 * As a DirectionDestination, it takes no arguments, which is why its content scope is typed Unit.
 */
object SelectMarketScreenDestination: DirectionDestination {

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container supplies the view model through require.
        val dependenciesContainer = buildDependencies()
        SelectMarketScreen(
            viewModel = dependenciesContainer.require<SelectMarketViewModel>(false),
            navigator = destinationsNavigator,

        )
    }

    override val baseRoute: String =
        "select_market_screen"

    /**
     * With no arguments, the route has no placeholders and equals baseRoute.
     */
    override val route: String =
        baseRoute
}
