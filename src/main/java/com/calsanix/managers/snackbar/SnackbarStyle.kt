/*
 * Fixes the palette of each snackbar variant: every subtype hands a container color, text color,
 * optional left drawable and icon tint from AppColor to the sealed base, so callers choose a look
 * by picking a subtype rather than passing colors.
 */
package com.calsanix.managers.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor

/**
 * iconsTint defaults to textColor, so FavoriteChange, which passes neither a tint nor an icon,
 * gets sand10 icons and a null leftIcon.
 */
sealed class SnackbarStyle(
    val containerColor: Color,
    val textColor: Color,
    val leftIcon: Int? = null,
    val iconsTint: Color = textColor,
) {
    class Default(
        @DrawableRes leftIcon: Int? = null,
    ) : SnackbarStyle(
        containerColor = AppColor.brown70,
        textColor = AppColor.sand10,
        leftIcon = leftIcon,
        iconsTint = AppColor.sand10,
    )

    class Share(
        val imageUrl: String,
        val imageDescription: String
    ) : SnackbarStyle(
        containerColor = AppColor.sand30,
        textColor = AppColor.brown80,
        iconsTint = AppColor.brown80,
    )

    data object FavoriteChange :
        SnackbarStyle(
            containerColor = AppColor.brown70,
            textColor = AppColor.sand10,
        )

    data object BasketChange :
        SnackbarStyle(
            containerColor = AppColor.brown70,
            textColor = AppColor.sand10,
            leftIcon = R.drawable.sg_icon_basket_add,
            iconsTint = AppColor.sand10,
        )
}
