/*
 * Shows an elevated warning banner with an icon beside the basket emptying warning text. The row
 * has a light background, and the icon and text share one brown tint.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText

@Composable
fun EmptyingBasketInfoView() {
    // Loaded once and reused as both the icon's content description and the visible text.
    val logoutText = stringResource(id = R.string.basket_view_emptying_warning)

    // The 8dp elevation casts a shadow so the banner sits visibly above the content beneath it.
    Surface(elevation = 8.dp) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.background(AppColor.sand20)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth()
            ) {
                // Fixed 16dp spacers at both ends and a 12dp gap between icon and text give the
                // horizontal insets instead of row padding.
                Spacer(Modifier.width(16.dp))
                // The icon overrides the row's top alignment and centres itself vertically against
                // the text.
                Icon(
                    painter = painterResource(id = R.drawable.icon_warning),
                    contentDescription = logoutText,
                    modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
                    tint = AppColor.brown80
                )

                Spacer(Modifier.width(12.dp))
                // Weight 1f gives the text all width left after the icon and spacers, so long text
                // wraps instead of pushing the trailing spacer out.
                Text(text = logoutText, modifier = Modifier.weight(1f), style = detailText, color = AppColor.brown80)
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}
