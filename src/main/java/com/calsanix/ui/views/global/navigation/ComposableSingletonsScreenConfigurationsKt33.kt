package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.checkout.receipt.CheckoutReceiptViewModel

// Provides the view model only when the builder belongs to the given destination; original destinations are
// compared so dynamic destinations match as well.
internal val ComposableSingletonsScreenConfigurationsKt33:
  @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
  { destination, dependenciesContainerBuilder ->
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
      (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).apply {
        // hiltViewModel resolves against the current ViewModelStoreOwner, which for a navigation
        // destination is its back stack entry. The receipt view model therefore lives as long as
        // that entry and survives recomposition. Registering it by type lets the destination take
        // a CheckoutReceiptViewModel parameter without building one itself.
        dependency(hiltViewModel<CheckoutReceiptViewModel>())
      }
    }
  }
