/*
 * Renders the checkout order-details section: an animated, collapsible list of basket line items,
 * an edit-basket link, the basket cost summary and a "collapse" link.
 * CheckoutOrderDetailsLineItems wraps the content in ItemMapped, using the shared itemPositionMap
 * flow and the OrderDetailsLineItems key. It adds a bottom shadow and delegates the body to
 * OrderDetailsLineItems. None of these composables hold state of their own. Whether the list is
 * shown comes from the visible flag, and collapsing or editing is reported through callbacks, so
 * the caller must update visible for the section to open or close.
 */
package com.calsanix.ui.views.screens.checkout.orderdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.extensions.noRippleClickable
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.buttonLink
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.reusable.BottomShadow
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.screens.basket.BasketCostView
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.ItemMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.receipt.CheckoutReceiptProductRow

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Entry point for the checkout screen. Because editBasket is always passed on as a non-null
 * lambda, the edit link is always shown on this path.
 */
@Composable
fun CheckoutOrderDetailsLineItems(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    basket: Basket,
    market: Market,
    shippingPrice: Double?,
    cheapestShippingPrice: Double?,
    shippingFreeLimit: Double?,
    visible: Boolean,
    stickyHeaderElevationVisible: Boolean,
    collapse: () -> Unit,
    editBasket: () -> Unit,
    modifier: Modifier
) {
    ItemMapped(itemPositionMap = itemPositionMap, key = CheckoutItem.OrderDetailsLineItems.rawValue) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            // The lambdas forward to the caller's callbacks at click time, so each click calls the
            // collapse and editBasket values current at the last recomposition.
            OrderDetailsLineItems(
                basket = basket,
                market = market,
                shippingPrice = shippingPrice,
                shippingFreeLimit = shippingFreeLimit,
                cheapestShippingPrice = cheapestShippingPrice,
                visible = visible,
                collapse = { collapse() },
                editBasket = { editBasket() }
            )

            // The shadow is drawn only while stickyHeaderElevationVisible is false, so it and the
            // sticky header's elevation are not shown together.
            if (!stickyHeaderElevationVisible) {
                BottomShadow()
            }
        }
    }
}

/**
 * Right-aligned "edit" link with an icon, with 16 dp of space above it and 24 dp below.
 */
@Composable
private fun EditBasket(editBasket: () -> Unit) {
    val text = stringResource(R.string.screens_checkout_order_details_edit)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // wrapContentWidth with align(End) keeps the clickable area as wide as the text plus icon
        // and pins it to the right edge, instead of making the full row width clickable.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.End)
                .clickable { editBasket() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = text,
                color = AppColor.brown80,
                style = petiteHeadline
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The icon reuses the link text as its content description, so accessibility services
            // read the same label as the visible text.
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = text,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                tint = AppColor.brown80
            )
        }

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Pass null for editBasket on screens that should not offer editing; a 32 dp spacer then takes the
 * link's place.
 */
@Composable
fun OrderDetailsLineItems(
    basket: Basket,
    market: Market,
    shippingPrice: Double?,
    shippingFreeLimit: Double?,
    cheapestShippingPrice: Double?,
    visible: Boolean,
    collapse: () -> Unit,
    editBasket: (() -> Unit)? = null
) {
    // Expand duration grows with the number of line items, capped at 2000 ms
    val animationDuration = (basket.lineItems.size * 333)
        .let { if (it > 2000) 2000 else it }
        .let { if (it < 1000) 600 else it }

    // The enter duration works out as follows: 2 items give 666 ms, which is below 1000 and
    // becomes 600 ms. 3 items give 999 ms, which also becomes 600 ms. 4 items give 1332 ms. 7
    // items give 2331 ms, which is capped at 2000 ms. Exit always takes 400 ms, whatever the item
    // count.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(
            animationSpec = tween(
                durationMillis = animationDuration,
                easing = EaseOut
            )
        ),
        exit = shrinkVertically(
            animationSpec = tween(
                durationMillis = 400,
                easing = EaseOut
            )
        )
    ) {
        Column(
            modifier = Modifier
                .background(color = AppColor.sand10)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first row gets only 5 dp of top padding, so it sits close to the section top;
            // later rows get 16 dp. A hairline divider follows every row, including the last.
            basket.lineItems.forEachIndexed { index, lineItem: LineItem ->
                CheckoutReceiptProductRow(
                    lineItem = lineItem,
                    market = market,
                    topPadding = when (index == 0) {
                        true -> 5.dp
                        false -> 16.dp
                    }
                )

                SgDivider(thickness = Dp.Hairline)
            }

            // When editBasket is null, the Elvis branch draws a 32 dp spacer instead, so the cost
            // view still has space above it.
            editBasket?.let { EditBasket(editBasket) } ?: Spacer(modifier = Modifier.height(32.dp))

            // shippingPrice is passed as the cost view's shippingCost and cheapestShippingPrice as
            // its shippingFee. totalAmount is null.
            BasketCostView(
                basket = basket,
                market = market,
                shippingCost = shippingPrice,
                shippingFee = cheapestShippingPrice,
                totalAmount = null
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The label is upper-cased with Locale.ROOT, so the casing does not change with the
            // device locale. noRippleClickable lets a tap call collapse without a ripple.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .noRippleClickable(onClickLabel = null, role = null) { collapse() },
                text = stringResource(R.string.common_collapse_order_details).uppercase(Locale.ROOT),
                color = AppColor.brown80,
                style = buttonLink,
                textDecoration = TextDecoration.Underline
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
