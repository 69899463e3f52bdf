package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.EditPersonalInformationSettingsViewModel

/**
 * Registers a Hilt EditPersonalInformationSettingsViewModel under its class in the matching
 * destination's container.
 */
object EditPersonalInformationSettingsViewModelDependency {
  @Composable
  operator fun invoke(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>
  ) {
    // Being composable, this runs on each composition; the check keeps other destinations'
    // containers untouched.
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
      (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).dependency(hiltViewModel<EditPersonalInformationSettingsViewModel>(), EditPersonalInformationSettingsViewModel::class)
    }
  }
}
