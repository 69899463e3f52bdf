/*
 * Shows a drop point's location as a pin icon beside either up to three address lines or a
 * fallback string resource. The address lines take priority: textRes is used only when none of the
 * three lines passes the isNotNullOrEmpty check. The first line uses the header style and the
 * other two use the detail text style, all in brown80. If no line has text and textRes is null,
 * the row holds only the icon and the spacer.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText

@Composable
fun DropPointLocationView(
    line1: String?,
    line2: String?,
    line3: String?,
    @StringRes textRes: Int?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_location_pin),
            contentDescription = stringResource(id = R.string.Accessibility_Delivery_DropPoint_DeliveryAddress_Icon),
            modifier = Modifier.size(24.dp
            ),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppColor.brown80)
        )

        Spacer(modifier = Modifier.width(16.dp))

        // A single line with text is enough to show the column. For example, if only line2 has
        // text, the column holds just that one Text, and textRes is ignored even when it is set.
        if (line1.isNotNullOrEmpty() || line2.isNotNullOrEmpty() || line3.isNotNullOrEmpty()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                if (line1.isNotNullOrEmpty()) {
                    Text(
                        color = AppColor.brown80,
                        style = detailHeader,
                        text = line1.toString()
                    )
                }
                if (line2.isNotNullOrEmpty()) {
                    Text(
                        color = AppColor.brown80,
                        style = detailText,
                        text = line2.toString()
                    )
                }
                if (line3.isNotNullOrEmpty()) {
                    Text(
                        color = AppColor.brown80,
                        style = detailText,
                        text = line3.toString()
                    )
                }
            }
        } else if (textRes != null) {
            // This is the fallback when no address line has text; the resource is resolved and
            // drawn with the detail text style.
            Text(color = AppColor.brown80,
                style = detailText,
                text = stringResource(textRes))
        }
    }
}
