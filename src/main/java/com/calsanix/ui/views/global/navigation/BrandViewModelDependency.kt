/*
 * Registers a Hilt-created BrandViewModel as a dependency of one given navigation destination;
 * callers call the object like a function from inside a dependencies builder block.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.brand.BrandViewModel

object BrandViewModelDependency {
  @Composable
  operator fun invoke(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>
  ) {
    // hiltViewModel is a composable call, which is why invoke carries @Composable and must run
    // during composition.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<BrandViewModel>() }
  }
}
