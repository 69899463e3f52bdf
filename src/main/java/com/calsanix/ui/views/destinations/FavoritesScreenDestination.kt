/*
 * Registers a screen without arguments whose route is just "favorites_screen". It shows
 * FavoritesScreen with the navigator and two view models taken from a single dependency container.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.favorite.FavoritesScreen

public object FavoritesScreenDestination : DirectionDestination {

    override val baseRoute: String = "favorites_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // One container serves both view models
        val dependencyContainer = buildDependencies()
        // Each require call resolves from the same container and picks the view model by the type
        // its parameter expects.
        FavoritesScreen(
            mainViewModel = dependencyContainer.require(),
            viewModel = dependencyContainer.require(),
            navigator = destinationsNavigator,
        )
    }
}
