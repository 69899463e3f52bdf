/*
 * Turns a possibly null hex color string into a Compose Color, normalizing the shorthand form and
 * a missing '#' before parsing.
 */
package com.calsanix.extensions

import androidx.compose.ui.graphics.Color
import android.graphics.Color as AndroidColor

/**
 * Null gives white and empty gives black. "#abc" doubles each digit to "#aabbcc", and text without
 * a leading '#' gets one prefixed. Any other invalid text makes parseColor throw.
 */
fun String?.safeToColor(): Color {
    val colorString =
        if (this == null) {
            return Color.White
        } else if (this.isEmpty()) {
            "#000000"
        } else if (this.length == 4 && this.first() == '#') {
            "#${this.substring(1, 2)}${this.substring(1, 2)}${this.substring(2, 3)}${this.substring(2, 3)}${this.substring(
                3,
                4,
            )}${this.substring(3, 4)}"
        } else if (this.first() != '#') {
            "#$this"
        } else {
            this
        }

    return Color(AndroidColor.parseColor(colorString))
}
