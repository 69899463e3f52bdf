package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.getOriginalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingViewModel

/**
 * Shares one lambda instance that provides FavoriteOnboardingViewModel. Destinations are compared
 * by the route of their original destination, so a wrapped or dynamic destination still matches
 * its base screen.
 */
internal object ComposableSingletonsScreenConfigurations43 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            if (dependenciesContainerBuilder.destination.getOriginalDestination().route == destination.getOriginalDestination().route) {
                // The cast throws ClassCastException unless the builder is a
                // DestinationDependenciesContainerImpl, because only that type exposes
                // dependency().
                val destinationDependenciesContainer = (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
                // The class key tells the container which type a lookup should resolve, so it must
                // name the same type that hiltViewModel is asked for.
                destinationDependenciesContainer.dependency(hiltViewModel<FavoriteOnboardingViewModel>(), FavoriteOnboardingViewModel::class)
            }
        }
}
