package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.EditBillingSettingsViewModel

// Provides the view model only when the builder belongs to the given destination; original destinations are
// compared so dynamic destinations match as well.
internal val ComposableSingletonsScreenConfigurationsKt34:
  @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
  { destination, dependenciesContainerBuilder ->
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
      (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).apply {
        // The view model is scoped to the current ViewModelStoreOwner, normally the destination's
        // back stack entry. Leaving and returning through a new entry gives a fresh instance with
        // fresh billing edits. The dependency is keyed by its class, so a second registration of
        // that type would compete.
        dependency(hiltViewModel<EditBillingSettingsViewModel>())
      }
    }
  }
