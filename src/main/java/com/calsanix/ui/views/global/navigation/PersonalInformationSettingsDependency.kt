/*
 * Provides PersonalInformationSettingsViewModel, obtained through Hilt, as a navigation dependency
 * for the given destination; call it while the dependencies container is built.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.PersonalInformationSettingsViewModel

@Composable
fun PersonalInformationSettingsDependency(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    // The ViewModel comes from the current ViewModelStoreOwner, so repeated compositions reuse one
    // instance instead of creating a new one each time.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<PersonalInformationSettingsViewModel>() }
}
