/*
 * Adds a Hilt-injected EditPasswordViewModel to the dependencies a destination is built with.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.settings.EditPasswordViewModel

object EditPasswordDependencyProvider {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // hiltViewModel returns one instance per back stack entry, so recomposition does not
        // create a new EditPasswordViewModel.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<EditPasswordViewModel>() }
    }
}
