/*
 * Defines a navigation destination without arguments that opens the basket-editing screen. It
 * passes the screen the main view model, the basket view model and the navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.basket.BasketViewModel
import com.calsanix.ui.views.screens.checkout.basket.EditBasketScreen
import com.calsanix.ui.views.screens.main.MainViewModel

object EditBasketScreenDestination : DirectionDestination {

    override val baseRoute: String = "edit_basket_screen"

    /**
     * With no arguments, the route is just the base route, so navigating here needs only this
     * fixed string.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        EditBasketScreen(
            dependenciesContainer.require<MainViewModel>(),
            dependenciesContainer.require<BasketViewModel>(),
            destinationsNavigator,
        )
    }
}
