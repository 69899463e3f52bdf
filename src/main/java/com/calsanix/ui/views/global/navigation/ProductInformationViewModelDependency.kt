/*
 * Registers a Hilt-provided ProductInformationViewModel as a dependency of one navigation
 * destination, called like a function from a composable dependencies block.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.productDetails.productInformation.ProductInformationViewModel

object ProductInformationViewModelDependency {
  @Composable
  operator fun invoke(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>
  ) {
    // hiltViewModel resolves against the current view model store owner, so recompositions under
    // the same owner get back the same instance.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<ProductInformationViewModel>() }
  }
}
