/*
 * Renders one row with a tinted stock icon beside an online-stock quantity string, or nothing at
 * all when the quantity is null. The padding and the skeleton modifier wrap the whole row, so the
 * loading placeholder covers the icon and the text together.
 */
package com.calsanix.ui.views.screens.productDetails.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun OnlineInventoryView(quantity: String?, isLoading: Boolean) {
    // Returning early from a composable emits no layout, so a null quantity leaves no empty padded
    // row behind.
    quantity ?: return

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .skeleton(isLoading = isLoading),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With a null contentDescription, accessibility services read only the quantity text and
        // skip the icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_stock_status_in_stock),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColor.urgentOrange
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The row aligns children to the top, so this 1.dp top padding nudges the text down
        // against the 20.dp icon.
        Text(
            modifier = Modifier.padding(top = 1.dp),
            text = quantity, color = AppColor.brown80, style = detailHeader
        )
    }
}
