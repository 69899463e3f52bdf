/*
 * Binds a LoginEmailViewModel created through Hilt to the given navigation destination as a
 * dependency, so callers can write LoginEmailViewModelDependency(destination, builder).
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.authentication.email.LoginEmailViewModel

object LoginEmailViewModelDependency {
  @Composable
  operator fun invoke(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>
  ) {
    // Uses the builder's destination-keyed dependency extension, so the registration targets the
    // destination argument.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<LoginEmailViewModel>() }
  }
}
