/*
 * Declares the navigation entry for the personal information settings screen. It has a fixed route
 * with no arguments. Its Content builds the dependency container and gives the screen its own view
 * model, the main view model and the navigator taken from the destination scope.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.PersonalInformationSettingsScreen
import com.calsanix.ui.views.screens.settings.PersonalInformationSettingsViewModel

object PersonalInformationSettingsScreenDestination : DirectionDestination {

    override val route = "personal_information_settings_screen"

    /**
     * The destination takes no arguments, so the base route and the full route are the same
     * string.
     */
    override val baseRoute = route

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require() resolves both view models from the dependency container for this screen.
        val dependenciesContainer =
            buildDependencies()
        PersonalInformationSettingsScreen(
            viewModel = dependenciesContainer.require<PersonalInformationSettingsViewModel>(false),
            mainViewModel = dependenciesContainer.require<MainViewModel>(false),
            navigator = destinationsNavigator
        )
    }
}
