/*
 * Supplies FavoriteOnboardingViewModel as a navigation dependency: the composable callback takes a
 * destination and its dependencies builder and gets the view model through hiltViewModel inside
 * the provider lambda.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingViewModel

/**
 * The object has no mutable state, and each call only forwards its two arguments to dependency
 * together with the provider.
 */
internal object ComposableSingletonsScreenConfigurations43 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<FavoriteOnboardingViewModel>() }
        }
}
