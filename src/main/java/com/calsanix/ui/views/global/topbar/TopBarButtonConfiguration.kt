package com.calsanix.ui.views.global.topbar

import androidx.annotation.DrawableRes
import androidx.navigation.NavController
import kotlinx.coroutines.flow.StateFlow

/**
 * The description is a lambda so it is looked up when shown. A badge count above zero is drawn on
 * the icon. overrideRippleRadius gives the button a smaller, bounded ripple.
 */
data class TopBarButtonConfiguration(
    @DrawableRes val icon: Int,
    val description: () -> String,
    val badgeCount: StateFlow<Int>? = null,
    val overrideRippleRadius: Boolean = false,
    val action: (NavController) -> Unit,
)
