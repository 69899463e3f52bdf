package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.contentSearch.ContentSearchViewModel

/**
 * Registers a Hilt-provided ViewModel as a navigation dependency
 * when the builder's destination has the same route as the given destination.
 */
@Composable
fun ContentSearchDependencyProvider(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
) {
    // Both sides pass through getOriginalDestination, so a wrapped destination matches on route.
    // When the routes differ, the function returns without registering anything.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<ContentSearchViewModel>() }
}
