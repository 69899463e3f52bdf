/*
 * Supplies a BasketViewModel from Hilt as a navigation dependency, but only when the builder
 * belongs to the given destination. Composable code calls the object like a function while
 * dependencies are built.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.getOriginalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.basket.BasketViewModel

object BasketDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // Both sides are first reduced to their original destination, so the match is made on
        // route alone.
        if (dependenciesContainerBuilder.destination.getOriginalDestination().route ==
            destination.getOriginalDestination().route
        ) {
            with(dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>) {
                // hiltViewModel is scoped to the current back stack entry, so recompositions get
                // the same instance.
                dependency(hiltViewModel<BasketViewModel>())
            }
        }
    }
}
