package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.developer.views.DeveloperScreenViewModel
import kotlin.reflect.KClass

/**
 * Registers a DeveloperScreenViewModel as a navigation dependency for one destination, keyed by
 * its class so the screen can look it up by type.
 */
object DeveloperScreenDependency {
    /**
     * Held once so every call registers under the same key the screen requests.
     */
    private val kClass: KClass<DeveloperScreenViewModel> = DeveloperScreenViewModel::class
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        // Only provide the view model when the builder targets this destination
        if (dependenciesContainerBuilder.destination.originalDestination.route ==
            destination.originalDestination.route
        ) {
            // Created inside the route check, so no view model is built for other destinations;
            // hiltViewModel scopes it to the current back stack entry.
            val viewModel: DeveloperScreenViewModel = hiltViewModel()
            (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).dependency(viewModel, kClass)
        }
    }
}
