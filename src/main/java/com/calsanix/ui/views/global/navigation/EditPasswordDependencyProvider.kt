package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.EditPasswordViewModel

/**
 * Supplies EditPasswordViewModel to the dependency container when the builder's destination
 * matches the given one.
 */
object EditPasswordDependencyProvider {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // With no route match this does nothing, and no view model is created for other
        // destinations.
        if (dependenciesContainerBuilder.destination.originalDestination.route ==
            destination.originalDestination.route
        ) {
            // The unchecked cast assumes the builder is a DestinationDependenciesContainerImpl,
            // the type that exposes dependency().
            hiltViewModel<EditPasswordViewModel>().also {
                (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).dependency(
                    it,
                    EditPasswordViewModel::class
                )
            }
        }
    }
}
