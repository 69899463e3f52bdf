/*
 * Registers a Hilt-provided DeepLinkViewModel with a destination's dependencies container, so that
 * destination's screen can receive it as an injected argument.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.deeplink.DeepLinkViewModel

object DeepLinkDependencyProvider {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // hiltViewModel must run inside composition and scopes the ViewModel to the current back
        // stack entry, hence the @Composable on invoke.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<DeepLinkViewModel>() }
    }
}
