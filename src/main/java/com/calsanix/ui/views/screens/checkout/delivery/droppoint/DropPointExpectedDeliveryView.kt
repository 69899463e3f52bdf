/*
 * Shows the expected delivery for a drop point as a 24 dp timer icon beside the caller's text in a
 * full-width row. The icon and the text both use the brown80 colour, so they read as a single line
 * of detail.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText

@Composable
fun DropPointExpectedDeliveryView(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The content description gives screen readers a label for the icon. ContentScale.Fit
        // keeps the drawable's aspect ratio inside the 24 dp square, and the tint replaces the
        // drawable's own colours with brown80.
        Image(
            painter = painterResource(id = R.drawable.ic_timer),
            contentDescription = stringResource(id = R.string.Accessibility_Delivery_DropPoint_ExpectedDelivery_Icon),
            modifier = Modifier.size(24.dp
            ),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppColor.brown80)
        )
        // Leaves a 16 dp gap between the icon and the text. Because the row aligns to the top, the
        // icon stays level with the first line when the text wraps.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            color = AppColor.brown80,
            style = detailText,
            text = text)
    }
}
