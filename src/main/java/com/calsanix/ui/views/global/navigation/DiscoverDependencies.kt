package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel
import com.calsanix.ui.views.screens.discover.DiscoverViewModel
import com.calsanix.ui.views.screens.discover.InspirationViewModel

/**
 * Supplies three view models to one destination: InspirationViewModel, BrowseCategoriesViewModel
 * and DiscoverViewModel. Each is registered under its own class, so the screen can take all three.
 */
@Composable
fun DiscoverDependencies(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
        (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
            .dependency(hiltViewModel<InspirationViewModel>(), asType = InspirationViewModel::class)
    }
    // This repeats the first route check. If it is changed for only one view model, the screen can
    // find that one missing.
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
        (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
            .dependency(hiltViewModel<BrowseCategoriesViewModel>(), asType = BrowseCategoriesViewModel::class)
    }
    // hiltViewModel is called inside each branch, so a view model is only created when the route
    // matches.
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
        (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
            .dependency(hiltViewModel<DiscoverViewModel>(), asType = DiscoverViewModel::class)
    }
}
