package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.getOriginalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress.CheckoutEditBusinessDeliveryAddressViewModel

object CheckoutEditBusinessDeliveryAddressDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // Both sides are unwrapped with getOriginalDestination before comparing, so wrapped
        // destinations still match their base route.
        if (dependenciesContainerBuilder.destination.getOriginalDestination().route ==
            destination.getOriginalDestination().route
        ) {
            with(dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>) {
                // Registered under its type, so the screen asks for
                // CheckoutEditBusinessDeliveryAddressViewModel and gets this instance.
                dependency(hiltViewModel<CheckoutEditBusinessDeliveryAddressViewModel>())
            }
        }
    }
}
