package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.profile.ProfileViewModel

/**
 * Adds the Hilt ProfileViewModel to the dependencies of the given destination. It is skipped for
 * any other route being built.
 */
@Composable
fun ProfileDependency(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    // The cast to DestinationDependenciesContainerImpl is needed to call dependency with asType,
    // and it fails for any other builder type.
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
        (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
            .dependency(hiltViewModel<ProfileViewModel>(), asType = ProfileViewModel::class)
    }
}
