/*
 * Provides a CheckoutEditInformationViewModel from Hilt as a dependency for one destination,
 * invoked like a function from composable dependency-building code.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.checkout.editInformation.CheckoutEditInformationViewModel

object CheckoutEditInformationDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // The route match is done by the library extension, so no view model is built for a
        // non-matching destination.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CheckoutEditInformationViewModel>() }
    }
}
