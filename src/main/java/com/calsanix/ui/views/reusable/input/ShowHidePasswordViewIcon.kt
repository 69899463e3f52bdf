/*
 * Shows a 20 dp wide, brown-tinted icon button whose drawable follows isVisible and which reports
 * taps through onToggle. The caller owns the visibility flag and must flip it for the icon to
 * change.
 */
package com.calsanix.ui.views.reusable.input

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun ShowHidePasswordViewIcon(
    isVisible: Boolean,
    onToggle: () -> Unit
) {
    // The icon mirrors the flag as given: true picks ic_show, false picks ic_hide.
    val image = if (isVisible) {
        R.drawable.ic_show
    } else {
        R.drawable.ic_hide
    }

    IconButton(
        onClick = {
            onToggle()
        }) {
        Icon(
            painter = painterResource(
                image
            ),
            contentDescription = "",
            modifier = Modifier.width(20.dp),
            tint = AppColor.brown65
        )
    }
}
