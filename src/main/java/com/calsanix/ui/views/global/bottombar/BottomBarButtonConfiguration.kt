package com.calsanix.ui.views.global.bottombar

import androidx.navigation.NavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Badge flows default to hot flows, so a button without badges still gets a flow: the notification
 * badge emits false once and the event badge never emits.
 */
data class BottomBarButtonConfiguration(
    val titleId: Int? = null,
    val iconId: Int? = null,
    val iconFilledId: Int? = null,
    val lottieId: Int? = null,
    val route: String,
    val notificationBadge: Flow<Boolean> = MutableStateFlow(false),
    val eventBadge: Flow<Unit> = MutableSharedFlow<Unit>(),
    val action: ((NavController) -> Unit)? = null
)
