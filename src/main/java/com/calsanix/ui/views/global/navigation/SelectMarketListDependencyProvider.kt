/*
 * Registers a SelectMarketListViewModel, resolved by Hilt, as a dependency of the given
 * destination in the navigation dependencies container.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListViewModel

object SelectMarketListDependencyProvider {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // The ViewModel is tied to the current navigation back stack entry, so it survives
        // recomposition and configuration changes.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<SelectMarketListViewModel>() }
    }
}
