/*
 * Lets navigation code call BrowseCategoriesDependency(destination, builder) to hand
 * BrowseCategoriesViewModel to the given destination through the dependencies container.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel

object BrowseCategoriesDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        // The lambda calls hiltViewModel, which resolves the view model from the view-model store
        // owner in the current composition.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<BrowseCategoriesViewModel>() }
    }
}
