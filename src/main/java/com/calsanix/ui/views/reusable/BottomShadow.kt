package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A soft shadow strip, fading from a light shade to transparent, placed under a block to lift it
 * from the content below.
 */
@Composable
fun BottomShadow(modifier: Modifier = Modifier) {
    // Caller modifiers come first, then a fixed 4 dp strip fading from black at 8% alpha to
    // transparent, top to bottom.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(
                Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.08f), Color.Transparent))
            )
    )
}
