/*
 * Registers AnonymousProfileViewModel, obtained through Hilt, as a navigation dependency for one
 * destination, so that destination's screen can receive the view model from the dependencies
 * container.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.profile.AnonymousProfileViewModel

object AnonymousProfileDependency {

    /**
     * The function must be composable because hiltViewModel reads the composition's current
     * view-model store owner.
     */
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>
    ) {
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<AnonymousProfileViewModel>() }
    }
}
