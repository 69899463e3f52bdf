/*
 * Defines the destination without arguments that opens the password-editing screen, passing it the
 * main view model, its own view model and the navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.EditPasswordScreen
import com.calsanix.ui.views.screens.settings.EditPasswordViewModel

object EditPasswordScreenDestination : DirectionDestination {

    override val baseRoute: String = "edit_password_screen"

    /**
     * The route equals the base route, so no path segments are added and no arguments need
     * parsing.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        EditPasswordScreen(
            dependenciesContainer.require<MainViewModel>(),
            dependenciesContainer.require<EditPasswordViewModel>(),
            destinationsNavigator,
        )
    }
}
