package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.infosheet.InfoSheetViewModel

/**
 * Registers InfoSheetViewModel as a dependency only for the destination whose route matches the
 * builder's.
 */
object InfoSheetDependencyProvider {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // Both sides are unwrapped to their original destination before comparing routes, so
        // wrappers still match.
        if (dependenciesContainerBuilder.destination.originalDestination.route ==
            destination.originalDestination.route
        ) {
            // The view model is keyed by its class, so the destination receives it by type.
            hiltViewModel<InfoSheetViewModel>().also {
                (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>).dependency(
                    it,
                    InfoSheetViewModel::class
                )
            }
        }
    }
}
