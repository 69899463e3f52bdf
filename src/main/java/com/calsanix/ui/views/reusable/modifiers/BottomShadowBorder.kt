package com.calsanix.ui.views.reusable.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a soft shadow just below the bottom edge, fading from [color] to transparent over [height],
 * to set the element apart from what lies under it.
 */
fun Modifier.bottomShadowBorder(
    height: Dp = 4.dp,
    color: Color = Color.Black.copy(alpha = 0.08f),
): Modifier = drawWithContent {
    drawContent()
    val shadowHeight = height.toPx()
    // Drawn below size.height, outside the element's bounds, and it takes no layout space. At
    // density 2, the default 4 dp gives an 8 px band.
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(color, Color.Transparent),
            startY = size.height,
            endY = size.height + shadowHeight,
        ),
        topLeft = Offset(0f, size.height),
        size = Size(size.width, shadowHeight),
    )
}
