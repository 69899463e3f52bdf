/*
 * Shows the cart outline icon, tinted with the app's brown, only when not loading; while loading
 * it emits nothing, so the bar slot stays empty.
 */
package com.calsanix.ui.views.screens.productDetails.mediaCarousel

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor

@Composable
private fun BottomBarIcon(isLoading: Boolean) {
    if (!isLoading) {
        Icon(
            painter = painterResource(id = R.drawable.cart_outline),
            contentDescription = stringResource(id = R.string.cart_button_description),
            tint = AppColor.brown80
        )
    }
}
