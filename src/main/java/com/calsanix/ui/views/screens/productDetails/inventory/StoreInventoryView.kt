/*
 * Renders a row with a stock icon and a store-inventory quantity string. The text becomes an
 * underlined, tappable link only when isButton is true. A tap calls the caller-supplied
 * showStoreInventoryList, and the view keeps no state of its own. A null quantity draws nothing,
 * and while loading the skeleton modifier covers the whole row.
 */
package com.calsanix.ui.views.screens.productDetails.inventory

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun StoreInventoryView(
    quantity: String?,
    isButton: Boolean,
    showStoreInventoryList: () -> Unit,
    isLoading: Boolean
) {
    quantity ?: return // Don't render anything when quantity is nil

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp)
            .skeleton(isLoading = isLoading),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_stock_status_icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColor.brown80
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Both the clickable modifier and the underline depend on isButton, so the text looks like
        // a link exactly when it responds to taps. When isButton is false, the clickable is
        // disabled, the callback is never invoked and the style is left without decoration.
        Text(
            modifier = Modifier
                .padding(top = 1.dp)
                .clickable(enabled = isButton, onClick = { showStoreInventoryList() }),
            text = quantity,
            color = AppColor.brown80,
            style = detailHeader.copy(textDecoration = if (isButton) TextDecoration.Underline else null)
        )
    }
}
