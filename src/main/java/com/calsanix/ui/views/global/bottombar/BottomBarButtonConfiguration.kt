package com.calsanix.ui.views.global.bottombar

import androidx.navigation.NavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Badge flows default to a MutableStateFlow, so a button without badges still gets a flow that
 * emits once: false for the notification badge and Unit for the event badge.
 */
data class BottomBarButtonConfiguration(
    val titleId: Int? = null,
    val iconId: Int? = null,
    val iconFilledId: Int? = null,
    val lottieId: Int? = null,
    val route: String,
    val notificationBadge: Flow<Boolean> = MutableStateFlow(false),
    val eventBadge: Flow<Unit> = MutableStateFlow(Unit),
    val action: ((NavController) -> Unit)? = null
)
