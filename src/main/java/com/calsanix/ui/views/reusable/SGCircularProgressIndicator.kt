/*
 * Wraps the Material circular progress indicator with a thin 1.dp stroke and the app's brown80
 * colour by default, letting callers override the modifier and colour.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun SGCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = AppColor.brown80,
) {
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = 1.dp,
    )
}
