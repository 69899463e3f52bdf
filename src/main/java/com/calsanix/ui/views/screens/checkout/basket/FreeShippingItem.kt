/*
 * Shows the free-shipping view for the basket inside a lazy list item, centred in a full-width box
 * inset 16dp horizontally.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.screens.basket.ShippingState
import com.calsanix.ui.views.screens.basket.common.FreeShippingView

internal class FreeShippingItem(
    private val shippingState: ShippingState,
    private val basket: Basket,
    private val market: Market
) {

    @Composable
    fun LazyItemScope.Content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only the cheapest shipping option from shippingState is passed on, with the basket
            // and market, so the rest of the shipping state does not reach this view.
            FreeShippingView(shippingState.cheapestShipping, basket, market)
        }
    }
}
