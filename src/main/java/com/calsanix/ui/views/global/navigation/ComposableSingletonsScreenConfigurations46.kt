/*
 * Wires VariantPickerViewModel into navigation: a composable callback is given a destination and
 * its dependencies builder, and registers a provider that asks Hilt's hiltViewModel for the view
 * model.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.reusable.variantPicker.VariantPickerViewModel

internal object ComposableSingletonsScreenConfigurations46 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<VariantPickerViewModel>() }
        }
}
