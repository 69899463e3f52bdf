/*
 * Defines the destination without arguments for editing personal information settings. It takes
 * the main view model and the screen's own view model from the dependencies container and passes
 * them into the screen together with the navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.EditPersonalInformationSettingsScreen
import com.calsanix.ui.views.screens.settings.EditPersonalInformationSettingsViewModel

object EditPersonalInformationSettingsScreenDestination : DirectionDestination {

    override val baseRoute: String = "edit_personal_information_settings_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container is built here and then queried by type for each view model the screen
        // takes.
        val dependenciesContainer = buildDependencies()
        EditPersonalInformationSettingsScreen(
            dependenciesContainer.require<MainViewModel>(),
            dependenciesContainer.require<EditPersonalInformationSettingsViewModel>(),
            destinationsNavigator,
        )
    }
}
