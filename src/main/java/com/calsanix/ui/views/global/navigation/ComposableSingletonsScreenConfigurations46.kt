package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.getOriginalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.reusable.variantPicker.VariantPickerViewModel

/**
 * Shares one lambda that provides VariantPickerViewModel, which lives in reusable rather than
 * screens. The same route-equality guard decides whether anything is registered.
 */
internal object ComposableSingletonsScreenConfigurations46 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            if (dependenciesContainerBuilder.destination.getOriginalDestination().route == destination.getOriginalDestination().route) {
                // Throws ClassCastException if the builder is not a
                // DestinationDependenciesContainerImpl.
                val destinationDependenciesContainer = (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
                // hiltViewModel runs only on a matching route, so the view model is created once
                // per call that matches. The class argument must stay the same type as the generic
                // argument.
                destinationDependenciesContainer.dependency(hiltViewModel<VariantPickerViewModel>(), VariantPickerViewModel::class)
            }
        }
}
