package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListViewModel

/**
 * Adds SelectMarketListViewModel to the destination's dependencies, but only when the builder
 * targets the given destination.
 */
object SelectMarketListDependencyProvider {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // Matching uses the original destination's route, so wrappers around the same destination
        // are treated as equal.
        if (dependenciesContainerBuilder.destination.originalDestination.route ==
            destination.originalDestination.route
        ) {
            // The builder must be a DestinationDependenciesContainerImpl, since the cast fails for
            // any other implementation.
            hiltViewModel<SelectMarketListViewModel>().also {
                (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).dependency(
                    it,
                    SelectMarketListViewModel::class
                )
            }
        }
    }
}
