/*
 * Mirrors a BottomBarButtonConfiguration as per-button state: the companion invoke builds a state
 * from a configuration, and apply later overwrites every field from another configuration, so both
 * paths copy the same eight fields.
 */
package com.calsanix.ui.views.global.bottombar

import androidx.navigation.NavController
import kotlinx.coroutines.flow.Flow

/**
 * Badge flows are nullable here, yet both builders below pass the configuration's non-nullable
 * flows, so states made by them carry non-null badges.
 */
data class BottomBarButtonState(
    val titleId: Int?,
    val iconId: Int?,
    val iconFilledId: Int?,
    val lottieId: Int?,
    val route: String,
    val action: ((NavController) -> Unit)?,
    val notificationBadge: Flow<Boolean>?,
    val eventBadge: Flow<Unit>?
) {
    /**
     * Every field comes from the configuration, so the result depends only on it and not on the
     * current state.
     */
    fun apply(configuration: BottomBarButtonConfiguration): BottomBarButtonState {
        return copy(
            titleId = configuration.titleId,
            iconId = configuration.iconId,
            iconFilledId = configuration.iconFilledId,
            lottieId = configuration.lottieId,
            route = configuration.route,
            action = configuration.action,
            notificationBadge = configuration.notificationBadge,
            eventBadge = configuration.eventBadge
        )
    }

    companion object {
        operator fun invoke(configuration: BottomBarButtonConfiguration): BottomBarButtonState {
            return BottomBarButtonState(
                titleId = configuration.titleId,
                iconId = configuration.iconId,
                iconFilledId = configuration.iconFilledId,
                lottieId = configuration.lottieId,
                route = configuration.route,
                action = configuration.action,
                notificationBadge = configuration.notificationBadge,
                eventBadge = configuration.eventBadge
            )
        }
    }
}
