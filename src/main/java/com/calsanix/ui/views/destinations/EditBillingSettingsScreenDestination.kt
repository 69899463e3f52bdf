/*
 * Defines a destination without arguments for editing billing settings. Its content takes the main
 * view model and the billing-settings view model from the dependencies container and hands them,
 * with the navigator, to the screen.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.EditBillingSettingsScreen
import com.calsanix.ui.views.screens.settings.EditBillingSettingsViewModel

object EditBillingSettingsScreenDestination : DirectionDestination {

    override val baseRoute: String = "edit_billing_settings_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // Each view model is requested by type from the container built just above.
        EditBillingSettingsScreen(
            dependenciesContainer.require<MainViewModel>(),
            dependenciesContainer.require<EditBillingSettingsViewModel>(),
            destinationsNavigator,
        )
    }
}
