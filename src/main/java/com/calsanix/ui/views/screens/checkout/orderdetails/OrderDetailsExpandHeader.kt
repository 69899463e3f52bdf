/*
 * Builds the sticky header of the order details section, an uppercase title beside the order
 * total, which is the basket's content cost plus any shipping, formatted for the given market. The
 * row goes to ExpandRowView inside StickyHeaderMapped, keyed by the OrderDetailsExpandHeader
 * checkout item in the shared itemPositionMap flow. The header keeps no state of its own, because
 * the caller passes expanded and receives taps through onClick.
 */
package com.calsanix.ui.views.screens.checkout.orderdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.categoryNavigation
import com.calsanix.ui.views.global.theme.productName
import com.calsanix.ui.views.reusable.ExpandRowView
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.common.StickyHeaderMapped

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun OrderDetailsExpandHeader(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    basket: Basket,
    shippingPrice: Double?,
    market: Market,
    expanded: Boolean,
    onClick: () -> Unit
) = StickyHeaderMapped(itemPositionMap, CheckoutItem.OrderDetailsExpandHeader.rawValue) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background is applied before padding, so the sand colour also covers the 16dp side
        // insets.
        Box(
            modifier = Modifier
                .background(AppColor.sand10)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Locale.ROOT keeps the uppercasing independent of the device locale.
            val title = stringResource(id = R.string.order_details).uppercase(Locale.ROOT)
            // A null shipping price counts as zero, so content cost 40.0 with null shipping gives
            // 40.0, and with 5.5 it gives 45.5.
            val totalPrice = basket.totalContentCost + (shippingPrice ?: 0.0)
            val formattedTotalPrice = totalPrice.formatPriceWithCurrency(market)
            ExpandRowView(
                title, formattedTotalPrice,
                categoryNavigation,
                productName,
                expanded,
                false,
                onClick = { onClick() }
            )
        }
    }
}
