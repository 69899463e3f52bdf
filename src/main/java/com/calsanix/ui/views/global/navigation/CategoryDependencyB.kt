/*
 * Adds CategoryViewModel to the dependencies container builder for the destination passed in, in
 * the same way as CategoryDependencyA, using a Hilt-provided instance.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.category.CategoryViewModel

object CategoryDependencyB {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        // The function is composable because it calls hiltViewModel, which reads the current
        // view-model store owner.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CategoryViewModel>() }
    }
}
