/*
 * Provides a LoginEmailPasswordViewModel from Hilt as a dependency for one destination, invoked
 * like a function during navigation setup.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.authentication.email.LoginEmailPasswordViewModel

object LoginEmailPasswordDependency {

    @Composable
    operator fun invoke(
        destination: TypedDestination<*>,
        dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
    ) {
        // The view model is created only when the builder's destination is the one passed in, as
        // the library extension checks.
        dependenciesContainerBuilder.dependency(destination) { hiltViewModel<LoginEmailPasswordViewModel>() }
    }
}
