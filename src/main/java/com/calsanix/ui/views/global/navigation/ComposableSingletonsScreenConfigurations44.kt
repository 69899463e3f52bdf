/*
 * Provides EnergyLabelViewModel to navigation: the stored callback gets a destination and that
 * destination's dependencies builder, then registers a provider that obtains the view model from
 * Hilt.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.energyLabel.EnergyLabelViewModel

/**
 * hiltViewModel reads the current view model store owner, so recomposition gets the same instance
 * back instead of a new one.
 */
internal object ComposableSingletonsScreenConfigurations44 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<EnergyLabelViewModel>() }
        }
}
