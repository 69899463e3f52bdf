package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailPasswordViewModel

/**
 * Registers a Hilt-provided ViewModel as a navigation dependency
 * when the builder's destination has the same route as the given destination.
 */
@Composable
fun CreateUserEmailPasswordDependencyProvider(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
) {
    // Both destinations are unwrapped with getOriginalDestination first, so matching ignores
    // wrapping and relies on route equality alone. Otherwise the builder is left untouched.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CreateUserEmailPasswordViewModel>() }
}
