/*
 * Color helpers for Compose: darkening by blending toward black, mapping ContentTextContrast to
 * theme colors, formatting an RGB hex string and replacing alpha.
 */
package com.calsanix.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.ui.views.global.theme.AppColor

fun Color.darken(ratio: Float): Color {
    val backgroundColor = this.toArgb()
    val foregroundColor = Color.Black.toArgb()
    // A ratio of 0 keeps the color and 1 gives opaque black; 0.5 mixes each channel halfway,
    // including alpha.
    val blendedColor = androidx.core.graphics.ColorUtils.blendARGB(backgroundColor, foregroundColor, ratio)

    // Unpacks the blended ARGB int into its 0–255 channels.
    return Color(
        red = (blendedColor shr 16) and 0xFF,
        green = (blendedColor shr 8) and 0xFF,
        blue = blendedColor and 0xFF,
        alpha = (blendedColor shr 24) and 0xFF
    )
}

fun ContentTextContrast.toColor(): Color {
    return when(this) {
        ContentTextContrast.Dark -> AppColor.brown80
        ContentTextContrast.Light -> AppColor.sand40
    }
}

/**
 * Dark matches toColor; only the light shade differs, sand10 instead of sand40.
 */
fun ContentTextContrast.toExperienceViewColor(): Color {
    return when(this) {
        ContentTextContrast.Dark -> AppColor.brown80
        ContentTextContrast.Light -> AppColor.sand10
    }
}

fun Color.toRgbHex(): String {
    // Rounds each channel to the nearest 0–255 value, so 0.5 becomes 128 and formats as "80".
    // Alpha is not included in the output.
    val red = "%02x".format((this.red * 255.0f + 0.5f).toInt().toByte())
    val green = "%02x".format((this.green * 255.0f + 0.5f).toInt().toByte())
    val blue = "%02x".format((this.blue * 255.0f + 0.5f).toInt().toByte())
    return "#$red$green$blue"
}

fun Color.withAlpha(alpha: Float): Color {
    return this.copy(alpha = alpha)
}
