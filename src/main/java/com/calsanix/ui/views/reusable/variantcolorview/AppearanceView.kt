/*
 * Draws a colour swatch for an appearance as a pie of equal slices, one per colour, with a thin
 * outline ring on top. getColors turns the appearance into the colour list, using the dual or
 * single helper. Any other appearance gives an empty list, so no slices are drawn but the ring
 * still is.
 */
package com.calsanix.ui.views.reusable.variantcolorview

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import com.calsanix.domain.model.product.OldVariantColor
import com.calsanix.domain.model.product.OldVariantColorAppearance
import com.calsanix.extensions.darken
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.domain.isSingleWhite
import com.calsanix.ui.views.global.theme.AppColor

/**
 * Five-colour palette used wherever a Multi colour appears.
 */
private val multiColors = listOf(
    AppColor.colorWheelBlue,
    AppColor.colorWheelGreen,
    AppColor.colorWheelYellow,
    AppColor.colorWheelRed,
    AppColor.colorWheelPurple
)

@Composable
fun AppearanceView(appearance: OldVariantColorAppearance) {
    val context = LocalContext.current
    val colors = getColors(appearance)
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Compose measures angles clockwise from three o'clock, so the 90f offset starts slice
            // 0 at the bottom. With two colours, slice 0 covers 90–270 (the left half) and slice 1
            // covers 270–450 (the right half).
            colors.forEachIndexed { i, it ->
                drawArc(
                    it,
                    startAngle = ((360f / colors.size) * i) + 90f,
                    sweepAngle = 360f / colors.size,
                    true
                )
            }
        }

        Canvas(Modifier
            .fillMaxSize()
            .align(Alignment.Center)) {
            // The single-white check runs first, so white gets brown60. Any other one-colour list
            // gets its colour darkened by 0.5f, and everything else is outlined in black.
            val color = when {
                appearance.isSingleWhite(context) -> AppColor.brown60
                colors.size == 1 ->  colors.first().darken(0.5f)
                else -> Color.Black
            }

            // The stroke is centred on a radius of half the smaller side, so half of its 2px width
            // falls outside the canvas square.
            drawCircle(color, size.minDimension / 2f, center = Offset(size.width / 2f, size.height / 2f), style = Stroke(width = 2f))
        }
    }
}

private fun getColors(appearance: OldVariantColorAppearance) : List<Color> = when(appearance) {
    is OldVariantColorAppearance.Dual -> getDualColors(appearance)
    is OldVariantColorAppearance.Single -> getSingleColors(appearance)
    else -> mutableListOf<Color>()
}

private fun getDualColors(appearance: OldVariantColorAppearance) : List<Color> {
    val dual = appearance as? OldVariantColorAppearance.Dual ?: return mutableListOf<Color>()
    return when {
        // Multi plus Labeled gives six slices with the labelled colour last. Labeled plus Multi
        // puts it first.
        dual.first is OldVariantColor.Multi && dual.second is OldVariantColor.Multi -> multiColors.toMutableList()
        dual.first is OldVariantColor.Multi && dual.second is OldVariantColor.Labeled -> {
            multiColors.toMutableList().apply {
                add(dual.second.color)
            }
        }
        dual.first is OldVariantColor.Labeled && dual.second is OldVariantColor.Multi -> {
            mutableListOf<Color>(dual.first.color).apply {
                addAll(multiColors)
            }
        }
        // The second colour comes first, so it fills the left half and the first colour fills the
        // right.
        dual.first is OldVariantColor.Labeled && dual.second is OldVariantColor.Labeled -> {
            mutableListOf<Color>(dual.second.color, dual.first.color)
        }
        else -> multiColors.toMutableList()
    }
}

private fun getSingleColors(appearance: OldVariantColorAppearance) : List<Color> {
    val single = appearance as? OldVariantColorAppearance.Single ?: return mutableListOf<Color>()
    return when {
        // A Labeled colour gives a one-element list, so the pie is a full disc. Every other case
        // gets the five-colour palette.
        single.color !is OldVariantColor.Multi && single.color is OldVariantColor.Labeled -> mutableListOf(single.color.color)
        else -> multiColors.toMutableList()
    }
}
