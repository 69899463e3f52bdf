/*
 * Registers the order history screen at a fixed route with no arguments and no style set here. Its
 * content resolves OrderHistoryViewModel from the dependency container and passes the destinations
 * navigator on.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.orderhistory.OrderHistoryScreen
import com.calsanix.ui.views.screens.orderhistory.OrderHistoryViewModel

object OrderHistoryScreenDestination : DirectionDestination {

    override val baseRoute: String = "order_history_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OrderHistoryScreen(
            viewModel = buildDependencies().require<OrderHistoryViewModel>(),
            navigator = destinationsNavigator
        )
    }
}
