/*
 * Registers the settings screen as a navigation destination that takes no arguments. When it is
 * shown, Content builds the dependency container, takes the settings and main view models from it,
 * and passes both, along with the destination's navigator, to SettingsScreen.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.SettingsScreen
import com.calsanix.ui.views.screens.settings.SettingsViewModel

object SettingsScreenDestination : DirectionDestination {

    override val baseRoute: String
        get() = "settings_screen"

    override val route: String
        get() = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        val settingsViewModel = dependenciesContainer.require<SettingsViewModel>()
        val mainViewModel = dependenciesContainer.require<MainViewModel>()
        SettingsScreen(
            viewModel = settingsViewModel,
            mainViewModel = mainViewModel,
            navigator = destinationsNavigator
        )
    }
}
