package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.dynamic.getOriginalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.contentBlocks.ContentBlocksViewModel

/**
 * Registers a Hilt-provided ViewModel as a navigation dependency
 * when the builder's destination has the same route as the given destination.
 */
@Composable
fun ContentBlocksDependencyProvider(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
) {
    // Routes are compared on the unwrapped original destinations, so a wrapped builder destination
    // still counts as a match. A mismatch registers nothing.
    if (dependenciesContainerBuilder.destination.getOriginalDestination().route == destination.getOriginalDestination().route) {
        // Any builder that is not a DestinationDependenciesContainerImpl makes this cast throw
        // ClassCastException.
        with(dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>) {
              // hiltViewModel is composable, so it only works inside a composable scope.
              val viewModel: ContentBlocksViewModel = hiltViewModel()
              dependency(viewModel)
        }
    }
}
