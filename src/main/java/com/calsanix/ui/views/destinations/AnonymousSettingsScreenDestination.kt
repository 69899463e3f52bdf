/*
 * Declares the anonymous settings screen as a destination without arguments whose content receives
 * a settings view model, the shared MainViewModel and the navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.AnonymousSettingsScreen
import com.calsanix.ui.views.screens.settings.SettingsViewModel

object AnonymousSettingsScreenDestination : DirectionDestination {

    override val baseRoute = "anonymous_settings_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Both view models are looked up by type from the same dependency container, so each must
        // be provided for this destination.
        val dependencies = buildDependencies()
        AnonymousSettingsScreen(
            viewModel = dependencies.require<SettingsViewModel>(),
            mainViewModel = dependencies.require<MainViewModel>(),
            navigator = destinationsNavigator
        )
    }
}
