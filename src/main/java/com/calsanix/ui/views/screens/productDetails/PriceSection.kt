/*
 * Draws a product's price block in Compose: the unit price, optional comparison and eco-charge
 * lines, and an optional shipping note led by a plus sign. PriceSection picks the layout from
 * PriceSectionSize. In Normal the shipping note sits on the price's row; in Compact it moves to
 * its own row below the detail lines. ShippingDetails is a RowScope extension so its texts can
 * align by baseline within whichever row calls it. Taps are passed out through the two callbacks,
 * and isLoading turns the price and shipping texts into skeleton placeholders.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.detailedPoduct.Pricing
import com.calsanix.domain.model.detailedPoduct.ProductShippingInfo
import com.calsanix.extensions.applyIf
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.listItemRegular
import com.calsanix.ui.views.global.theme.price
import com.calsanix.ui.views.global.theme.priceDetails
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.screens.productDetails.addToBasket.PriceSectionSize
import com.calsanix.ui.views.screens.productDetails.addToBasket.PriceSectionSize.Compact
import com.calsanix.ui.views.screens.productDetails.addToBasket.PriceSectionSize.Normal

@Composable
fun PriceSection(
    pricing: Pricing,
    isLoading: Boolean,
    info: ProductShippingInfo?,
    size: PriceSectionSize = Normal,
    showShippingDetails: (String?, String?) -> Unit,
    showEcoChargeDetails: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .applyIf(size == Compact) {
                // In Compact the column gets at least 40dp of height, and Arrangement.Center
                // centers the content vertically within it.
                heightIn(min = 40.dp)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // alignByBaseline keeps the price on the same baseline as the plus sign and label that
            // ShippingDetails adds to this row in Normal.
            Text(
                text = pricing.unit.formatted,
                modifier = Modifier
                    .skeleton(isLoading)
                    .alignByBaseline(),
                color = AppColor.brown80,
                style = price,
            )
            if (size == Normal) {
                ShippingDetails(info, isLoading, size, showShippingDetails)
            }
        }
        if (size == Compact) {
            Spacer(Modifier.height(4.dp))
        }

        // While loading, the detail lines are left out entirely rather than shown as skeletons.
        // The outer check only repeats the two null guards below, so each line still appears alone
        // when only its value is non-null.
        if (!isLoading && (pricing.comparison != null || pricing.ecoCharge != null)) {
            pricing.comparison?.let { comparison ->
                Text(
                    text = comparison.formatted,
                    modifier = Modifier.padding(top = 8.dp),
                    color = AppColor.brown60,
                    style = priceDetails,
                )
            }
            // Only the eco-charge line is clickable and underlined; its tap calls
            // showEcoChargeDetails with no arguments.
            pricing.ecoCharge?.let { ecoCharge ->
                Text(
                    text = ecoCharge.formatted,
                    modifier = Modifier.clickable { showEcoChargeDetails() },
                    color = AppColor.brown60,
                    style = priceDetails.copy(textDecoration = TextDecoration.Underline),
                )
            }
        }
        if (size == Compact) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Here the row holds only the shipping texts, so they align by baseline with each
                // other, with no start padding.
                ShippingDetails(info, isLoading, size, showShippingDetails)
            }
        }
    }
}

@Composable
private fun RowScope.ShippingDetails(
    info: ProductShippingInfo?,
    isLoading: Boolean,
    size: PriceSectionSize,
    showShippingDetails: (String?, String?) -> Unit
) {
    // With null info nothing is drawn: the Normal row shows just the price, and the Compact row
    // stays empty.
    info?.let {
        // These when expressions are used as values, so Kotlin requires them to be exhaustive, and
        // a new PriceSectionSize case needs a branch in each.
        val color: Color = when (size) {
            Compact -> AppColor.brown60
            Normal -> AppColor.brown80
        }

        val style: TextStyle = when (size) {
            Compact -> priceDetails
            Normal -> listItemRegular
        }

        val startPadding: Dp = when (size) {
            Compact -> 0.dp
            Normal -> 8.dp
        }

        // The plus sign and the label use the same BaselineShift(0.2f), so they stay level with
        // each other.
        Text(
            text = "+",
            modifier = Modifier
                .padding(start = startPadding)
                .skeleton(isLoading)
                .alignByBaseline(),
            color = color,
            style = style.copy(baselineShift = BaselineShift(0.2f)),
        )
        // The tap passes info.text first and info.title second, matching the callback's two
        // String? parameters. The click handler is attached whether or not isLoading is set.
        Text(
            text = info.label,
            modifier = Modifier
                .padding(start = 2.dp)
                .skeleton(isLoading)
                .alignByBaseline()
                .clickable { showShippingDetails(info.text, info.title) },
            color = color,
            style = style.copy(
                textDecoration = TextDecoration.Underline,
                baselineShift = BaselineShift(0.2f)
            ),
        )
    }
}
