/*
 * Turns variant colour models into display text. Single colours show their own label and multi
 * colours show a string resource. Dual appearances put the two labels on separate lines, and any
 * other subtype gives an empty string. isSingleWhite uses that label to spot a single white
 * colour.
 */
package com.calsanix.extensions.domain

import android.content.Context
import com.calsanix.R
import com.calsanix.domain.model.product.OldVariantColor
import com.calsanix.domain.model.product.OldVariantColorAppearance

fun OldVariantColor.colorLabel(context: Context): String {
    return when (this) {
        is OldVariantColor.Labeled -> label
        is OldVariantColor.Multi -> context.getString(R.string.filter_product_color_multi)
        else -> ""
    }
}

fun OldVariantColorAppearance.label(context: Context): String {
    return when (this) {
        is OldVariantColorAppearance.Single -> color.colorLabel(context)
        is OldVariantColorAppearance.Dual -> {
            "${first.colorLabel(context)}\n${second.colorLabel(context)}"
        }
        else -> ""
    }
}

fun OldVariantColorAppearance.isSingleWhite(context: Context): Boolean {
    // The check is a case-insensitive substring match on the label text, so a label such as
    // "Off-white" also counts as white.
    return this is OldVariantColorAppearance.Single &&
        "white" in this.label(context).lowercase()
}
