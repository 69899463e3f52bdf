/*
 * Shows a notice about emptying the basket, plus 8dp of space, only when the basket holds exactly
 * one line item.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.checkout.Basket

internal class EmptyBasketInfoItem(
    private val basket: Basket
) {

    @Composable
    fun LazyItemScope.Content() {
        // It must be exactly one: with 0 or 2 line items, Content emits nothing at all.
        if (basket.lineItems.size == 1) {
            EmptyingBasketInfoView()
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
