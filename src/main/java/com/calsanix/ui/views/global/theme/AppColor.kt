/*
 * Holds the app's fixed palette as Compose Color values built from 32-bit ARGB literals, where the
 * top byte is alpha. Theme.kt maps several of them into the Material light palette. Code in the
 * same module can also read them directly, since the object is internal.
 */
package com.calsanix.ui.views.global.theme

import androidx.compose.ui.graphics.Color

internal object AppColor {
    val brown80 = Color(0xFF504139)
    val brown70 = Color(0xFF695950)
    val sand20 = Color(0xFFF9F7F0)

    val sand10 = Color(0xFFFFFEF8)
    val brown90 = Color(0xFF3E2C26)
    val brown65 = Color(0xFF7E6E65)
    val brown60 = Color(0xFF837268)
    val brown50 = Color(0xFFA7A09C)
    val sand40 = Color(0xFFEFECE4)
    val sand30 = Color(0xFFF2EEE1)
    val alertYellow = Color(0xFFFDF1BA)
    val alertRed = Color(0xFFEA673D)
    val urgentOrange = Color(0xFFEE9715)
    val successGreen = Color(0xFF619360)
    val successGreenLight = Color(0xFF8CBA8C)
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)
    val facebookBlue = Color(0xFF1877F2)
    val bottomNavigationLine = Color(0xFFDFDED9)
    val inputLabelText = Color(0xFF7A6F67)
    val packTile = Color(0xFFFAF7F0)
    /**
     * The alpha byte 0x80 is about half opacity, so content behind this overlay stays partly
     * visible.
     */
    val transparentOverlay = Color(0x802E2222)
    /**
     * This has the same value as sand10, but it is a separate field, so changing one leaves the
     * other as it is.
     */
    val lightFade = Color(0xFFFFFEF8)
    val thirdPartyBrandLogo = Color(0xFF92867D)

    val disabled70 = Color(0xFF574941)
    val disabled60 = Color(0xFF73675F)
    val disabled50 = Color(0xFF7C7069)
    val disabled30 = Color(0xFFD3CFC8)
    val disabled20 = Color(0xFFDCD8D2)
    val disabled10 = Color(0xFFF8F7F0)

    val colorWheelBlue = Color(0xFF6BB4DE)
    val colorWheelGreen = Color(0xFF85AE47)
    val colorWheelYellow = Color(0xFFF0AA45)
    val colorWheelRed = Color(0xFFE05E50)
    val colorWheelPurple = Color(0xFF9A6A9D)

    /**
     * These three use alpha 0xE5, about 90% opacity, so the background shows through slightly.
     */
    val availabilityLabelGreen = Color(0xE5E6E9E2)
    val availabilityLabelYellow = Color(0xE5F2EEE1)
    val availabilityLabelRed = Color(0xE5ECDFD3)
}
