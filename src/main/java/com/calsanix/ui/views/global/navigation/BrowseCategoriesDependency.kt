package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel

/**
 * Registers a BrowseCategoriesViewModel for the matching destination; builders for other routes
 * pass through unchanged.
 */
object BrowseCategoriesDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        // Comparing original routes lets a wrapped destination match its source destination.
        if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
            // Throws a cast error if the builder is any other implementation.
            with(dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>) {
                dependency(
                    hiltViewModel<BrowseCategoriesViewModel>()
                )
            }
        }
    }
}
