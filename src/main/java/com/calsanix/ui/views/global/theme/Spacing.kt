package com.calsanix.ui.views.global.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The number in each entry name is the spacing in dp.
 */
enum class Spacing(val value: Dp) {
    Pt4(value = 4.dp),
    Pt8(value = 8.dp),
    Pt12(value = 12.dp),
    Pt24(value = 24.dp),
    Pt36(value = 36.dp),
    Pt48(value = 48.dp)
}
