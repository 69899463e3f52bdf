/*
 * Makes a Hilt-injected InfoSheetViewModel available through the navigation dependencies container
 * for the destination passed in.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.infosheet.InfoSheetViewModel

object InfoSheetDependencyProvider {
    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // This can only be called during composition, since both invoke and hiltViewModel are
        // composable functions.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<InfoSheetViewModel>() }
    }
}
