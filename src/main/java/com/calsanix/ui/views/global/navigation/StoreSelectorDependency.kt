/*
 * Makes a Hilt-provided StoreSelectorViewModel available as a navigation dependency for one
 * destination; callers invoke the object like a function, StoreSelectorDependency(destination,
 * builder), during composition.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.store.storeSelector.StoreSelectorViewModel

object StoreSelectorDependency {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        // The lambda is evaluated only for a matching destination, and hiltViewModel scopes the
        // instance to the current back stack entry.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<StoreSelectorViewModel>() }
    }
}
