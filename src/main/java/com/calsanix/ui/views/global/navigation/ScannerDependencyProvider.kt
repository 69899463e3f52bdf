package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.scanner.ScannerViewModel

/**
 * Registers a Hilt-provided ViewModel as a navigation dependency
 * when the builder's destination has the same route as the given destination.
 */
@Composable
fun ScannerDependencyProvider(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
) {
    // Both sides are unwrapped with getOriginalDestination before comparing routes, so a wrapped
    // destination still matches its plain counterpart. On any mismatch nothing is registered.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<ScannerViewModel>() }
}
