/*
 * Declares the basket screen as a destination without arguments that uses
 * VerticalScreenTransitions and gives the basket screen its own view model, the shared
 * MainViewModel and the navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.calsanix.ui.views.global.navigation.transitions.VerticalScreenTransitions
import com.calsanix.ui.views.screens.basket.BasketScreen
import com.calsanix.ui.views.screens.basket.BasketViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object BasketScreenDestination : DirectionDestination {

    override val baseRoute = "basket_screen"

    override val route = baseRoute

    /**
     * Changing this style only alters how the screen animates in and out, not its route or
     * content.
     */
    override val style: DestinationStyle = VerticalScreenTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        BasketScreen(
            mainViewModel = dependencies.require<MainViewModel>(),
            viewModel = dependencies.require<BasketViewModel>(),
            navigator = destinationsNavigator
        )
    }
}
