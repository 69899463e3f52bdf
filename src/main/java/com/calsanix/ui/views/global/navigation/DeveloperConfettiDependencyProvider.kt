/*
 * Supplies a DeveloperConfettiViewModel obtained from Hilt to the navigation dependencies
 * container for the given destination.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.developer.views.DeveloperConfettiViewModel

object DeveloperConfettiDependencyProvider {
    /**
     * As an invoke operator, the object is called like a function, taking the destination and the
     * builder it adds the dependency to.
     */
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<DeveloperConfettiViewModel>() }
    }
}
