package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.CheckoutSelectDropPointParcelShopViewModel

// Provides the view model only when the builder belongs to the given destination; original destinations are
// compared so dynamic destinations match as well.
internal val ComposableSingletonsScreenConfigurationsKt36:
  @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
  { destination, dependenciesContainerBuilder ->
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
      (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).apply {
        // Only this parcel-shop view model is added, and only when the routes match. Any other
        // destination sharing this builder gets nothing from this block. The instance comes from
        // the current back stack entry's store, so repeated compositions reuse one object instead
        // of creating new ones.
        dependency(hiltViewModel<CheckoutSelectDropPointParcelShopViewModel>())
      }
    }
  }
