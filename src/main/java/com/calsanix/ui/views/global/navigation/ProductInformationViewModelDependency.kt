package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.productDetails.productInformation.ProductInformationViewModel

/**
 * Supplies a Hilt ProductInformationViewModel to the given destination's dependency container and
 * to no other destination.
 */
object ProductInformationViewModelDependency {
  @Composable
  operator fun invoke(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>
  ) {
    // The cast assumes the builder is a DestinationDependenciesContainerImpl; any other builder
    // type throws ClassCastException here. The view model is keyed by its class.
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
      (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).dependency(hiltViewModel<ProductInformationViewModel>(), ProductInformationViewModel::class)
    }
  }
}
