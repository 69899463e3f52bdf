/*
 * Registers ProductDetailsViewModel as a dependency for the supplied destination, so its screen
 * can take the view model from the dependencies container.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.productDetails.ProductDetailsViewModel

object ProductDetailsDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        // The lambda uses hiltViewModel, which resolves the instance from the view-model store
        // owner in the current composition.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<ProductDetailsViewModel>() }
    }
}
