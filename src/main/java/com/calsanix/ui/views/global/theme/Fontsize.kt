package com.calsanix.ui.views.global.theme

/**
 * The number in each entry name is the font size in sp.
 */
enum class Fontsize(val value: Float) {
    /**
     * The value always equals the number in the entry name.
     */
    Pt32(value = 32f)
}
