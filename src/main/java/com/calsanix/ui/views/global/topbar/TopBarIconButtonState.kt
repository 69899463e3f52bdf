package com.calsanix.ui.views.global.topbar

import androidx.annotation.DrawableRes

/**
 * An icon button of the dismissible top bar; the label is the accessibility text.
 */
data class TopBarIconButtonState(
    @DrawableRes val iconId: Int,
    val label: () -> String,
    val action: () -> Unit,
    val isWhite: Boolean = false,
)
