/*
 * Registers three Hilt-created ViewModels as navigation dependencies tied to one destination, so
 * that screen can receive them as parameters; call it inside the dependencies-container block
 * while that container is being built.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel
import com.calsanix.ui.views.screens.discover.DiscoverViewModel
import com.calsanix.ui.views.screens.discover.InspirationViewModel

@Composable
fun DiscoverDependencies(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    // Each registered ViewModel is a different type, so the three registrations sit side by side
    // and none replaces another.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<InspirationViewModel>() }
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<BrowseCategoriesViewModel>() }
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<DiscoverViewModel>() }
}
