/*
 * Provides a CheckoutEditBusinessDeliveryAddressViewModel from Hilt as a dependency for one
 * destination, invoked like a function from composable code that builds navigation dependencies.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress.CheckoutEditBusinessDeliveryAddressViewModel

object CheckoutEditBusinessDeliveryAddressDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // The library's dependency(destination) runs the lambda only when the builder targets that
        // destination, the same check BasketDependency writes out by hand.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CheckoutEditBusinessDeliveryAddressViewModel>() }
    }
}
