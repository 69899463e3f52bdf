package com.calsanix.ui.views.reusable.modifiers

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.calsanix.ui.views.global.theme.AppColor

/** Base colour of skeleton placeholders; a screen can provide another one for its subtree. */
val LocalSkeletonColor = compositionLocalOf { AppColor.sand40 }

/** Colour of the shimmer band that sweeps over skeleton placeholders. */
val LocalSkeletonHighlightColor = compositionLocalOf { AppColor.sand30 }

/**
 * While [isLoading], hides the content and draws a placeholder box in [color] with a shimmer band
 * sweeping from left to right. When not loading the modifier leaves the content as it is.
 */
fun Modifier.skeleton(
    isLoading: Boolean,
    color: Color? = null,
): Modifier = composed {
    // Returning early means no infinite transition runs while not loading.
    if (!isLoading) return@composed this
    val baseColor = color ?: LocalSkeletonColor.current
    val highlightColor = LocalSkeletonHighlightColor.current
    val transition = rememberInfiniteTransition(label = "skeleton")
    // Each sweep takes 1200 ms and restarts from the left rather than bouncing back.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200), RepeatMode.Restart),
        label = "skeletonShimmer",
    )
    drawWithContent {
        // drawContent is never called, so the real content stays hidden while loading.
        drawRect(baseColor)
        // The band is as wide as the placeholder and travels from fully left to fully right of it.
        val bandStart = (progress * 2f - 1f) * size.width
        // Width 100 px at progress 0.25 puts the band from -50 to 50, and at progress 1 from 100
        // to 200. Outside the band the gradient clamps to baseColor.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(baseColor, highlightColor, baseColor),
                start = Offset(bandStart, 0f),
                end = Offset(bandStart + size.width, 0f),
            )
        )
    }
}
