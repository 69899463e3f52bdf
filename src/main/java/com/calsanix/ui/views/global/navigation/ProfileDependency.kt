/*
 * Registers ProfileViewModel, built by Hilt, as a navigation dependency for one destination, so
 * that screen can take it as a parameter.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.profile.ProfileViewModel

@Composable
fun ProfileDependency(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    // The dependency is tied to the given destination, not to every screen the container serves.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<ProfileViewModel>() }
}
