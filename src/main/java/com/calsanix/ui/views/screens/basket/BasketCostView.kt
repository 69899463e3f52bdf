/*
 * Shows a basket's cost summary as four rows: products with their content cost, shipping, the
 * amount to pay, and an optional eco charge. BasketCostView works out the product count and the
 * extra cost, then passes the nullable shipping values down, and each row picks its text by which
 * of those values are null or zero. The rows have no container of their own, so the caller's
 * parent layout stacks them.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.calsanix.R
import com.calsanix.core.extensions.firstCharUpper
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.theme.productName
import com.calsanix.ui.views.reusable.FormattedPriceView

@Composable
fun BasketCostView(
    basket: Basket,
    market: Market,
    shippingCost: Double?,
    shippingFee: Double?,
    totalAmount: Double?
) {
    val productCount: Int = basket.count()
    // A null totalAmount counts as 0, so extraCosts is then just minus the content cost. For
    // example, a total of 120 with content of 100 gives 20.
    val extraCosts = (totalAmount ?: 0.0) - basket.totalContentCost

    ProductCountRow(
        productCount = productCount,
        basket = basket,
        market = market
    )

    ShippingCostRow(
        shippingFee = shippingFee,
        shippingCost = shippingCost,
        market = market
    )

    // shippingCost wins over shippingFee for the total; only when both are null does the total row
    // get null.
    TotalContentCostRow(
        extraCost = extraCosts,
        shipping = shippingCost ?: shippingFee,
        basket = basket,
        market = market
    )

    EcoChargeRow(
        basket = basket,
        market = market
    )
}

@Composable
private fun EcoChargeRow(
    basket: Basket,
    market: Market
) {
    val ecoCharge = basket.totalEcoCharge
    // The eco charge row is left out entirely when the basket has no eco charge.
    if (ecoCharge != null) {
        val ecoPrice = ecoCharge.toDouble()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A weight of 1f lets the label take the free width, which pushes the price to the
            // row's end.
            Text(
                text = stringResource(R.string.ecoCharge),
                modifier = Modifier.weight(1f),
                color = AppColor.brown80,
                style = petiteText
            )

            Text(
                text = ecoPrice.formatPriceWithCurrency(market),
                color = AppColor.brown80,
                style = petiteText
            )
        }
    }
}

@Composable
private fun FreeShippingText() {
    Text(
        text = stringResource(R.string.free),
        color = AppColor.brown80,
        style = petiteText
    )
}

@Composable
private fun ProductCountRow(
    productCount: Int,
    basket: Basket,
    market: Market
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // productCount is passed twice: once as the quantity that picks the plural form and once
        // as the format argument.
        Text(
            text = pluralStringResource(R.plurals.number_products, productCount, productCount),
            modifier = Modifier.weight(1f),
            color = AppColor.brown80,
            style = petiteText
        )

        FormattedPriceView(
            price = basket.totalContentCost,
            market = market,
            style = petiteText
        )
    }
}

@Composable
private fun ShippingCostRow(
    shippingFee: Double?,
    shippingCost: Double?,
    market: Market
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = R.string.shipping).firstCharUpper(),
            modifier = Modifier.weight(1f),
            color = AppColor.brown80,
            style = petiteText
        )

        // The checks run in order: with neither value known, shipping is shown as calculated at
        // checkout.
        if (shippingFee == null && shippingCost == null) {
            Text(
                text = stringResource(R.string.calculated_at_checkout),
                color = AppColor.brown80,
                style = petiteText
            )
        } else {
            // A known cost of exactly 0.0 shows the free text, even when a fee is also set.
            if (shippingCost != null && shippingCost == 0.0) {
                FreeShippingText()
            } else {
                // Any other known cost is shown as a formatted price, and the fee is ignored.
                if (shippingCost != null) {
                    Text(
                        text = shippingCost.formatPriceWithCurrency(market),
                        color = AppColor.brown80,
                        style = petiteText
                    )
                } else {
                    // Only the fee is known here: 0.0 shows the free text, and any other fee is
                    // put into the from_price string.
                    if (shippingFee == 0.0) {
                        FreeShippingText()
                    } else if (shippingFee != null) {
                        Text(
                            text = stringResource(R.string.from_price, shippingFee.formatPriceWithCurrency(market)),
                            color = AppColor.brown80,
                            style = petiteText
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TotalContentCostRow(
    extraCost: Double,
    shipping: Double?,
    basket: Basket,
    market: Market
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.costToBePayed),
            modifier = Modifier.weight(1f),
            color = AppColor.brown80,
            style = productName
        )
        // A positive extra cost means the total is more than the content. With no shipping value,
        // the amount can't be shown, so checkout text appears instead.
        if (extraCost > 0) {
            if (shipping == null) {
                Text(
                    text = stringResource(id = R.string.calculated_at_checkout),
                    color = AppColor.brown80,
                    style = productName
                )
            } else {
                // The shown sum is content plus shipping, not totalAmount. For example, content
                // 100 with shipping 5 shows 105.
                Text(
                    text = (basket.totalContentCost + shipping).formatPriceWithCurrency(market),
                    color = AppColor.brown80,
                    style = productName
                )
            }
        } else {
            // This branch covers zero, negative and null-total cases, and missing shipping counts
            // as 0. For example, content 50 with no shipping shows 50.
            Text(
                text = (basket.totalContentCost + (shipping ?: 0.0)).formatPriceWithCurrency(market),
                color = AppColor.brown80,
                style = productName
            )
        }
    }
}
