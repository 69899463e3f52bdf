/*
 * Renders a one-row stock indicator for a store variant. The inventory status picks one of four
 * drawables, shown at 20dp, followed by an 8dp gap and the inventory description in brown80. The
 * icon and the text both take the skeleton modifier with the same showSkeleton flag, so they
 * switch to placeholder form together.
 */
package com.calsanix.ui.views.reusable.store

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.StoreInventoryStatus
import com.calsanix.domain.model.detailedPoduct.StoreVariantInventory
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun StockStatusView(
    inventory: StoreVariantInventory,
    showSkeleton: Boolean,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Because this when is used as a value, it must cover every status, so a new
        // StoreInventoryStatus value needs its own drawable branch here.
        val icon = when (inventory.status) {
            StoreInventoryStatus.InStock -> R.drawable.ic_in_stock
            StoreInventoryStatus.FewInStock -> R.drawable.ic_low_stock
            StoreInventoryStatus.NotInStock -> R.drawable.ic_out_of_stock
            StoreInventoryStatus.Unspecified -> R.drawable.ic_unspecific_stock
        }
        // Color.Unspecified keeps the drawable's own colours. The null description leaves the icon
        // out of accessibility, so the text beside it is what gets announced.
        Icon(
            modifier = Modifier
                .size(20.dp)
                .skeleton(showSkeleton),
            painter = painterResource(icon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        Text(
            modifier = Modifier
                .padding(top = 1.dp)
                .skeleton(showSkeleton),
            text = inventory.description,
            color = AppColor.brown80,
            style = detailHeader,
        )
    }
}
