/*
 * Draws the basket drawable as a 100 dp wide icon, tinted a single brown, as one lazy list item.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor

/**
 * Only the width is set, so the height follows the drawable's aspect ratio. The tint recolours
 * every visible pixel. The null description leaves the image out of accessibility announcements.
 */
val forgotPasswordItem2: @Composable LazyItemScope.() -> Unit = {
    // Icon
    val iconSize = 100.dp
    val iconResource = R.drawable.basket
    val iconColor = AppColor.brown80
    val iconDescription = null
    Image(
        painter = painterResource(iconResource),
        contentDescription = iconDescription,
        modifier = Modifier
            .width(iconSize),
        colorFilter = ColorFilter.tint(iconColor)
    )
}
