/*
 * Renders the basket's free-shipping hint row from a nullable CheapestFreeShipping state.
 * Unavailable draws nothing, null shows a spinner row, and any other value goes to the available
 * view. That view compares the basket's content cost with the free limit and shows either the
 * remaining amount, formatted for the market, or an unlocked message.
 */
package com.calsanix.ui.views.screens.basket.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.SGCircularProgressIndicator

@Composable
fun FreeShippingView(
    shipping: CheapestFreeShipping?,
    basket: Basket,
    market: Market
) {
    // Null is treated as not yet loaded.
    when (shipping) {
        is CheapestFreeShipping.Unavailable -> Unit
        null -> LoadingView()
        else -> AvailableShippingWithFreeLimitView(shipping, basket, market)
    }
}

@Composable
private fun AvailableShippingWithFreeLimitView(
    shipping: CheapestFreeShipping,
    basket: Basket,
    market: Market
) {
    // With no shipping option or no free limit, this returns before emitting anything, so no row
    // appears.
    val freeLimit = shipping.shipping?.freeLimit?.toDouble() ?: return
    // Only the Available subtype draws the row; any other subtype that reaches this point renders
    // nothing.
    if (shipping is CheapestFreeShipping.Available) {
        Row(
            modifier = Modifier.height(100.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.shipping),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(width = 20.dp, height = 15.83.dp),
                contentDescription = null,
                tint = AppColor.brown80
            )

            // For example, a limit of 50 and a content cost of 35 gives 15, shown as the amount
            // left. A cost of 50 or more gives zero or less and selects the unlocked message.
            val toFreeShipping = freeLimit - basket.totalContentCost
            val text = if (toFreeShipping > 0) {
                val amount = toFreeShipping.formatPriceWithCurrency(market)
                stringResource(R.string.basket_cheapest_free_shipping_amout_left, amount)
            } else stringResource(R.string.basket_cheapest_free_shipping_unlocked)

            Text(
                text = text,
                color = AppColor.brown80,
                style = detailHeader
            )
        }
    }
}


@Composable
private fun LoadingView() {
    // The spinner row uses the same 100 dp height and start alignment as the available row.
    Row(
        modifier = Modifier.height(100.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SGCircularProgressIndicator(
            modifier = Modifier
                .size(22.dp)
        )
    }
}
