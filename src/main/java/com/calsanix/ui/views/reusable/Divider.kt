/*
 * Draws a material Divider, sand40 and 1dp thick by default, with fillMaxWidth always chained
 * after whatever modifier the caller passes.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun SgDivider(
    modifier: Modifier = Modifier,
    color: Color = AppColor.sand40,
    thickness: Dp = 1.dp
) {
    Divider(
        modifier = modifier.fillMaxWidth(),
        color = color,
        thickness = thickness
    )
}
