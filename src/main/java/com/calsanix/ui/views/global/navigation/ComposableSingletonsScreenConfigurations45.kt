package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.getOriginalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListViewModel

/**
 * Shares one lambda that provides SelectMarketListViewModel. It registers the view model only for
 * the destination whose original route matches, and leaves all other builders unchanged.
 */
internal object ComposableSingletonsScreenConfigurations45 {

    // Registers the Hilt view model only when the builder belongs to the given destination.
    val lambda: @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
        { destination, dependenciesContainerBuilder ->
            if (dependenciesContainerBuilder.destination.getOriginalDestination().route == destination.getOriginalDestination().route) {
                // Casts to the implementation class because only it exposes dependency(). Any
                // other builder type throws ClassCastException at this point.
                val destinationDependenciesContainer = (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
                // Registers under SelectMarketListViewModel::class. A screen that requests a
                // supertype or any other class key will not be given this instance.
                destinationDependenciesContainer.dependency(hiltViewModel<SelectMarketListViewModel>(), SelectMarketListViewModel::class)
            }
        }
}
