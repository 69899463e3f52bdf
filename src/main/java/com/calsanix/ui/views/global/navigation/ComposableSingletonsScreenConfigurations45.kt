/*
 * Offers SelectMarketListViewModel as a navigation dependency through one shared composable
 * callback, which takes a destination with its dependencies builder and registers a Hilt-backed
 * provider tied to that destination.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListViewModel

/**
 * Both arguments come from the caller, and the callback keeps nothing between invocations.
 */
internal object ComposableSingletonsScreenConfigurations45 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<SelectMarketListViewModel>() }
        }
}
