/*
 * Supplies CategoryViewModel, resolved by hiltViewModel, to the given destination by adding it to
 * the dependencies container builder during composition.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.category.CategoryViewModel

object CategoryDependencyA {

    /**
     * The operator invoke form lets callers write CategoryDependencyA(destination, builder) as if
     * calling a function.
     */
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CategoryViewModel>() }
    }
}
