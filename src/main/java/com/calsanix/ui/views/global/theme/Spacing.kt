/*
 * Gives a fixed set of spacing steps as Dp values. Each entry's name ends in its dp amount, for
 * example Pt12 carries 12.dp.
 */
package com.calsanix.ui.views.global.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class Spacing(val value: Dp) {
    Pt4(value = 4.dp),
    Pt8(value = 8.dp),
    Pt12(value = 12.dp),
    Pt16(value = 16.dp),
    Pt20(value = 20.dp),
    Pt24(value = 24.dp),
    Pt28(value = 28.dp),
    Pt36(value = 36.dp),
    Pt48(value = 48.dp),
    Pt64(value = 64.dp)
}
