/*
 * Immutable snapshot of the bottom bar to draw: hidden by default, sand-colored background, no
 * buttons.
 */
package com.calsanix.ui.views.global.bottombar

import androidx.compose.ui.graphics.Color
import com.calsanix.ui.views.global.theme.AppColor

data class BottomBarState(
    val isVisible: Boolean = false,
    val backgroundColor: Color = AppColor.sand10,
    val buttons: List<BottomBarButtonState> = listOf(),
)
