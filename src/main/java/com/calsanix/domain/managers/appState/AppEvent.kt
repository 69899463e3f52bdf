package com.calsanix.domain.managers.appState

import androidx.navigation.NavBackStackEntry
import com.calsanix.domain.model.tracking.ScreenClass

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

    /**
     * A screenshot was taken; screenClass is the screen it was taken on, when known.
     */
    data class CapturedScreenshot(val screenClass: ScreenClass?) : AppEvent()
}
