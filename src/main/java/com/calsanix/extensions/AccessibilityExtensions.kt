/*
 * Scales Compose sizes by the ratio of the system font-scaled density to the display density, so
 * layouts react to the user's text size setting. Each helper reads Resources.getSystem() on every
 * call rather than a context's resources.
 */
package com.calsanix.extensions

import android.content.res.Resources
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.math.RoundingMode

/**
 * Multiplies by scaledDensity/density, then rounds up to a whole dp through BigDecimal. For
 * example, 10.dp at a font scale of 1.15 gives 11.5, which becomes 12.dp.
 */
fun Dp.accessibility() = "${(value * ((Resources.getSystem().displayMetrics.scaledDensity) / (Resources.getSystem().displayMetrics.density))).toBigDecimal().setScale(0, RoundingMode.UP).toFloat()}".toFloat().dp

/**
 * The ratio is coerced to at least 1, so the height grows with larger text but never drops below
 * the given height.
 */
fun Modifier.accessibilityHeight(height: Dp) = this.height((height * ((Resources.getSystem().displayMetrics.scaledDensity) / (Resources.getSystem().displayMetrics.density)).coerceIn(1.0f, null)))

/**
 * Uses the inverse ratio, capped at 1, so padding shrinks as text grows: at font scale 2, 16.dp
 * becomes 8.dp. Smaller text leaves the padding unchanged.
 */
fun Modifier.accessibilityPadding(
    start: Dp = 0.dp,
    top: Dp = 0.dp,
    end: Dp = 0.dp,
    bottom: Dp = 0.dp,
) = this.padding(
    start = start * ((Resources.getSystem().displayMetrics.density/ Resources.getSystem().displayMetrics.scaledDensity).coerceIn(null, 1.0f)),
    top = top * ((Resources.getSystem().displayMetrics.density/ Resources.getSystem().displayMetrics.scaledDensity).coerceIn(null, 1.0f)),
    end = end * ((Resources.getSystem().displayMetrics.density/ Resources.getSystem().displayMetrics.scaledDensity).coerceIn(null, 1.0f)),
    bottom = bottom * ((Resources.getSystem().displayMetrics.density/ Resources.getSystem().displayMetrics.scaledDensity).coerceIn(null, 1.0f))
)
