/*
 * Describes the navigation destination for the edit-information checkout screen, which takes no
 * arguments, so its route is just the base route. It is shown as a bottom sheet. Content resolves
 * the main, checkout and edit-information view models by type from the dependency container and
 * passes them, with the navigator, to the screen.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.editInformation.CheckoutEditInformationScreen
import com.calsanix.ui.views.screens.checkout.editInformation.CheckoutEditInformationViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CheckoutEditInformationScreenDestination : DirectionDestination {
    override val baseRoute = "checkout_edit_information_screen"

    override val route = baseRoute

    /**
     * This overrides the default destination style, so the screen appears in a bottom sheet
     * instead of as a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        CheckoutEditInformationScreen(
            mainViewModel = dependenciesContainerBuilder.require<MainViewModel>(),
            checkoutViewModel = dependenciesContainerBuilder.require<CheckoutViewModel>(),
            editInformationViewModel = dependenciesContainerBuilder.require<CheckoutEditInformationViewModel>(),
            navigator = destinationsNavigator
        )
    }
}
