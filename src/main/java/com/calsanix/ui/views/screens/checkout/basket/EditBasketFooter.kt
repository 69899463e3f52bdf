/*
 * Draws the footer of the edit-basket view: a cost summary for the basket above a full-width dark
 * save button. The button is enabled only while isDisabled is false, and pressing it just calls
 * dismiss.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.basket.BasketCostView
import com.calsanix.ui.views.screens.basket.ShippingState

@Composable
internal fun EditBasketFooter(
    basket: Basket,
    market: Market,
    shippingState: ShippingState,
    isDisabled: Boolean,
    dismiss: () -> Unit
) {
    // The 16dp horizontal and 12dp vertical padding frame both the cost view and the button.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
        // No "from" fee and no total are passed, so only the known shipping price is shown.
        BasketCostView(
            basket = basket,
            market = market,
            shippingCost = shippingState.shippingPrice,
            shippingFee = null,
            totalAmount = null
        )
        // The 12dp top padding separates the button from the cost summary above it.
        FilledButton(
            isDark = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            title = stringResource(id = R.string.action_save),
            isEnabled = !isDisabled,
            horizontalPadding = 0.dp,
        ) {
            // The button itself saves nothing, so any work on save has to happen in the dismiss
            // lambda the caller passes.
            dismiss()
        }
    }
}
