/*
 * Supplies a Hilt-built PushRequestViewModel to the navigation dependencies container for the
 * passed destination.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.nudge.push.PushRequestViewModel

object PushRequestDependency {
    /**
     * Composable since hiltViewModel must read the current ViewModelStoreOwner, which ties the
     * view model's lifetime to that owner rather than to this call.
     */
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        // Only provide the view model when the builder targets this destination
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<PushRequestViewModel>() }
    }
}
