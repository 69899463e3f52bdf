package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.SettingsViewModel

// Provides the view model only when the builder belongs to the given destination; original destinations are
// compared so dynamic destinations match as well.
internal val ComposableSingletonsScreenConfigurationsKt37:
  @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
  { destination, dependenciesContainerBuilder ->
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
      (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).apply {
        // The settings view model is added by type and resolved through Hilt against the current
        // ViewModelStoreOwner. Edit-billing settings use a separate view model, so the two screens
        // never share state through this container, even if they are shown one after the other.
        dependency(hiltViewModel<SettingsViewModel>())
      }
    }
  }
