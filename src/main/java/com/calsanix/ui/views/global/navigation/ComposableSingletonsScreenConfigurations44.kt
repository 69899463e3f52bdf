package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.getOriginalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.energyLabel.EnergyLabelViewModel

/**
 * Supplies EnergyLabelViewModel only when the builder's original route equals the destination's
 * original route. When the routes differ, nothing is registered and the lambda returns without
 * side effects.
 */
internal object ComposableSingletonsScreenConfigurations44 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            if (dependenciesContainerBuilder.destination.getOriginalDestination().route == destination.getOriginalDestination().route) {
                // The cast fails with ClassCastException unless the builder is a
                // DestinationDependenciesContainerImpl.
                val destinationDependenciesContainer = (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
                // The view model comes from Hilt within the current composition's scope. It is
                // then registered under EnergyLabelViewModel::class so the screen can ask for it
                // by that type.
                destinationDependenciesContainer.dependency(hiltViewModel<EnergyLabelViewModel>(), EnergyLabelViewModel::class)
            }
        }
}
