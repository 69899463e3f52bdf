/*
 * Registers the checkout screen as an argument-free destination. Its route is just the base route,
 * screen changes use the vertical transition style, and Content hands MainViewModel,
 * CheckoutViewModel and the navigator to CheckoutScreen.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.calsanix.ui.views.global.navigation.transitions.VerticalScreenTransitions
import com.calsanix.ui.views.screens.checkout.CheckoutScreen
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CheckoutScreenDestination : DirectionDestination {
    override val baseRoute = "checkout_screen"

    /**
     * With no arguments there are no placeholders, so navigation uses the bare base route.
     */
    override val route = baseRoute

    override val style: DestinationStyle =
        VerticalScreenTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        CheckoutScreen(
            dependencyContainer.require<MainViewModel>(),
            dependencyContainer.require<CheckoutViewModel>(),
            destinationsNavigator,
        )
    }
}
