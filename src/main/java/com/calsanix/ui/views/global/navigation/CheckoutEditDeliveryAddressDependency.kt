/*
 * Provides a CheckoutEditDeliveryAddressViewModel from Hilt as a dependency for one destination,
 * invoked like a function while navigation dependencies are built.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.checkout.editDeliveryAddress.CheckoutEditDeliveryAddressViewModel

object CheckoutEditDeliveryAddressDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // The lambda runs only if the builder is for the given destination, so other screens never
        // create this view model.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CheckoutEditDeliveryAddressViewModel>() }
    }
}
