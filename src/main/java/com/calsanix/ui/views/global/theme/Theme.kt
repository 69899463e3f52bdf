/*
 * Builds the app's Material theme from a light palette, the shared typography and the Shapes
 * scale. It wraps composable content so that content reads them through MaterialTheme.
 */
package com.calsanix.ui.views.global.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Colors not named here keep the lightColors defaults.
 */
private val LightColorPalette = lightColors(
    primary = AppColor.brown80,
    primaryVariant = AppColor.brown50,
    secondary = AppColor.brown70,
    background = AppColor.sand10,
    surface = AppColor.sand10
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = LightColorPalette

    MaterialTheme(
        colors = colors,
        typography = gibsonTypography,
        shapes = Shapes,
        content = content
    )
}
