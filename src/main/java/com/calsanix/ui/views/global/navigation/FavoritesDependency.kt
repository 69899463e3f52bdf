/*
 * Makes FavoritesViewModel available as a dependency of the given navigation destination by
 * registering a lambda that obtains it with hiltViewModel.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.favorite.FavoritesViewModel

object FavoritesDependency {

    /**
     * The function is composable because hiltViewModel reads the current view-model store owner.
     */
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<FavoritesViewModel>() }
    }
}
