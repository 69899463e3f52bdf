/*
 * Supplies an EditPersonalInformationSettingsViewModel from Hilt as a dependency bound to the
 * destination passed in, for use inside a dependencies builder by calling the object directly.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.EditPersonalInformationSettingsViewModel

object EditPersonalInformationSettingsViewModelDependency {
  @Composable
  operator fun invoke(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>
  ) {
    // The view model comes from hiltViewModel, so its lifetime follows the composition's current
    // view model store owner rather than this object.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<EditPersonalInformationSettingsViewModel>() }
  }
}
