package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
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
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<ContentBlocksViewModel>() }
}
