package com.calsanix.domain.managers.appState

import androidx.navigation.NavBackStackEntry

/**
 * Events broadcast app-wide through IAppStateManager.
 */
sealed class AppEvent {
    data class Screen(
        val destinationRoute: String,
        val currentBackStackEntry: NavBackStackEntry?,
    ) : AppEvent()

    data object Resume : AppEvent()

    data object LocaleChanged : AppEvent()
}
