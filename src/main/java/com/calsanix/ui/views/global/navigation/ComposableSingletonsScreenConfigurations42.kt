/*
 * Holds a composable callback that hands a destination's dependencies builder a PdfViewModel from
 * Hilt's hiltViewModel, so that screen can take the view model as a navigation dependency.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.pdf.PdfViewModel

/**
 * Because this is a singleton object, every caller shares the one lambda instance it holds.
 */
internal object ComposableSingletonsScreenConfigurations42 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<PdfViewModel>() }
        }
}
