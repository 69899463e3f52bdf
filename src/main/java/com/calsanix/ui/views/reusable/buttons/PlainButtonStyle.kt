/*
 * Defines the fixed colour sets for plain buttons; each style carries an enabled and a disabled
 * colour for both its dark and its light variant.
 */
package com.calsanix.ui.views.reusable.buttons

import androidx.compose.ui.graphics.Color
import com.calsanix.ui.views.global.theme.AppColor

sealed class PlainButtonStyle(
    val darkColor: Color,
    val darkDisabledColor: Color,
    val lightColor: Color,
    val lightDisabledColor: Color
) {
    data object PlainStyle : PlainButtonStyle(
        darkColor = AppColor.brown80,
        darkDisabledColor = AppColor.disabled50,
        lightColor = AppColor.sand10,
        lightDisabledColor = AppColor.disabled30
    )

    /**
     * Differs from PlainStyle only in its dark enabled colour.
     */
    data object PlainLinkStyle : PlainButtonStyle(
        darkColor = AppColor.brown65,
        darkDisabledColor = AppColor.disabled50,
        lightColor = AppColor.sand10,
        lightDisabledColor = AppColor.disabled30
    )

}
