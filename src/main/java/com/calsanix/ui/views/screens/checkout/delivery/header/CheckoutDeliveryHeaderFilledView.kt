/*
 * Draws the header row for a shipping method that has already been chosen, through the shared
 * icon, text and price view. The subtitle is set only for warehouse pickup. It is read from the
 * drop point the delivery state holds for that shipping id. Unlike the editable header, it passes
 * no loading flag or checkbox.
 */
package com.calsanix.ui.views.screens.checkout.delivery.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState

@Composable
fun CheckoutDeliveryHeaderFilledView(
    market: Market,
    shipping: Shipping<SpecifiedShippingMethod>?,
    deliveryState: CheckoutDeliveryState,
    textColor: Color,
) {
    Row(
        modifier = Modifier.defaultMinSize(minHeight = 64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null shipping still renders, with an empty name and description and a price of 0.0.
        CheckoutDeliveryHeaderIconTextPriceView(
            market = market,
            shippingMethodName = shipping?.friendlyName ?: "",
            price = shipping?.price ?: 0.0,
            subtitle = if (shipping?.warehousePickup == true) {
                // A drop point selected with postal code "1234" and city "Oslo" gives "1234 Oslo".
                // No selection for this id, or no address, gives a null subtitle.
                deliveryState.dropPointSelections[shipping.id]?.address?.let {
                    "${it.postalCode} ${it.city}"
                }
            } else {
                // Shipping methods other than warehouse pickup never get a subtitle, even if a
                // drop point is stored for their id.
                null
            },
            imageUrl = shipping?.logoUrl,
            shippingMethodContentDescription = shipping?.fullName ?: "",
            iconBackgroundColor = textColor,
        )
    }
}
