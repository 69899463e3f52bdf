package com.calsanix.domain.model.product

/**
 * Open so Multi and Labeled can extend it; id falls back to an empty string for any other
 * subclass.
 */
open class OldVariantColor {
    /**
     * A variant made of several colors.
     */
    object Multi : OldVariantColor()

    /**
     * A single named color with its ARGB hex value.
     */
    data class Labeled(
        val label: String,
        val hexColor: String,
    ) : OldVariantColor()

    companion object {
        /**
         * Hex is ARGB, alpha first: "FFFF0000" is fully opaque red.
         */
        val red: Labeled = Labeled(label = "Red", hexColor = "FFFF0000")
        val green: Labeled = Labeled(label = "Green", hexColor = "FF00FF00")
        val blue: Labeled = Labeled(label = "Blue", hexColor = "FF0000FF")
        val cyan: Labeled = Labeled(label = "Cyan", hexColor = "FF00FFFF")
    }

    /**
     * Labeled colors with the same hex share an id even when labels differ.
     */
    val id: String
        get() = when (this) {
            is Multi -> "Multi"
            is Labeled -> hexColor
            else -> ""
        }
}
