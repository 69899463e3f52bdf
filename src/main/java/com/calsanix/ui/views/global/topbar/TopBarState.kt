package com.calsanix.ui.views.global.topbar

import androidx.compose.ui.graphics.Color

/**
 * Defaults describe a hidden bar until a configuration arrives.
 */
data class TopBarState(
    val isVisible: Boolean = false,
    val title: String? = null,
    val isTitleVisible: Boolean = true,
    val navigationButton: TopBarButtonConfiguration? = null,
    val buttons: List<TopBarButtonConfiguration> = listOf(),
    val showDisclaimerButton: Boolean = false,
    val disclaimerIconUrl: String? = null,
    val disclaimerAccessibilityLabel: String? = null,
    val disclaimerForegroundColor: Color? = null,
    val disclaimerBackgroundColor: Color? = null,
)
