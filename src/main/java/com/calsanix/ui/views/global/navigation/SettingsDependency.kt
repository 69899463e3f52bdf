/*
 * Supplies SettingsViewModel from Hilt as a navigation dependency of the given destination, for
 * use inside the dependencies-container block.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.SettingsViewModel

@Composable
fun SettingsDependency(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    // Because the function is @Composable, this must run in composition, since hiltViewModel reads
    // the current ViewModelStoreOwner from there.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<SettingsViewModel>() }
}
