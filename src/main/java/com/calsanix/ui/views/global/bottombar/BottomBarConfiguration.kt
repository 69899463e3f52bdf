/*
 * Describes the whole bottom bar: visibility, background color and an optional immutable list of
 * button configurations, null by default.
 */
package com.calsanix.ui.views.global.bottombar

import androidx.compose.ui.graphics.Color
import com.calsanix.ui.views.global.theme.AppColor
import kotlinx.collections.immutable.ImmutableList

data class BottomBarConfiguration(
    val isVisible: Boolean = true,
    val backgroundColor: Color = AppColor.sand20,
    val buttons: ImmutableList<BottomBarButtonConfiguration>? = null
)
