/*
 * Renders the filled delivery step inside ItemContentMapped, keyed by the DeliveryFilled raw
 * value. The header is drawn first. Below it, the view branches on the kind of the selected
 * shipping method. A home delivery shows its address. A drop point shows an optional customer
 * number block, its address and a collapsible opening-hours row. When no method is selected, only
 * the header appears.
 */
package com.calsanix.ui.views.screens.checkout.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.reusable.ExpandRowView
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.delivery.common.AddressView
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.LocationOpeningHoursView
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.LocationSimpleOpeningHours
import com.calsanix.ui.views.screens.checkout.delivery.header.CheckoutDeliveryHeaderFilledView

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Presents the selected shipping method of the checkout delivery step.
 */

@Composable
fun CheckoutDeliveryFilledView(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    deliveryState: CheckoutDeliveryState,
    market: Market,
) {
    ItemContentMapped(itemPositionMap, CheckoutItem.DeliveryFilled.rawValue) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The header gets the selected method even when it is null, so it is drawn before the
            // null check below and is the only content in that case.
            CheckoutDeliveryHeaderFilledView(
                market = market,
                shipping = deliveryState.selectedShippingMethod,
                deliveryState = deliveryState,
                textColor = AppColor.sand10,
            )

            // apply makes the selected method the receiver, so this.businessDelivery in both
            // branches is read from the method, not from deliveryState. A null selection skips
            // everything below the header.
            deliveryState.selectedShippingMethod?.apply {
                // The when is used as a statement, so any method kind not matched here renders
                // nothing after the header.
                when (val method = this.method) {
                    is SpecifiedShippingMethod.Delivery -> {
                        // A Delivery without an address adds nothing below the header.
                        method.address?.let { address ->
                            AddressView(
                                address = address,
                                showCompany = this.businessDelivery,
                                isCompanyHeader = false
                            )
                        }
                    }
                    is SpecifiedShippingMethod.DropPoint -> {
                        // The customer number block is inside this let as well, so a DropPoint
                        // whose dropPoint is null shows nothing at all, not even a stored customer
                        // number.
                        method.dropPoint?.let { dropPoint ->

                            DhlCustomerNumberView(point = method)

                            // This call passes isCompanyHeader as true, while the home-delivery
                            // branch passes false; the resulting difference is decided inside
                            // AddressView.
                            AddressView(
                                address = dropPoint.address,
                                showCompany = this.businessDelivery,
                                isCompanyHeader = true
                            )

                            // Only the detailed openingHours list decides whether the row exists.
                            // For example, an empty openingHours list with non-empty
                            // simpleOpeningHours shows no row. The simple list only chooses what
                            // goes inside the row.
                            if (dropPoint.openingHours?.isNotEmpty() == true) {
                                // The row always starts collapsed, and its click callback is
                                // ignored.
                                ExpandRowView(
                                    title = stringResource(id = R.string.checkout_title_opening_hours),
                                    textStyle = petiteHeadline,
                                    useSpacerWeight = false,
                                    arrowSize = 12.dp,
                                    content = {
                                        if (dropPoint.simpleOpeningHours?.isNotEmpty() == true) {
                                            // The simple hours win whenever they are non-empty.
                                            // Otherwise the detailed list, already known to be
                                            // non-empty, is shown instead.
                                            LocationSimpleOpeningHours(
                                                showIcon = false,
                                                smallText = true,
                                                openingHours = dropPoint.simpleOpeningHours
                                            )
                                        } else {
                                            LocationOpeningHoursView(
                                                showIcon = false,
                                                smallText = true,
                                                openingHours = dropPoint.openingHours
                                            )
                                        }
                                    },
                                    onClick = {},
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the label and the number only when dhlCustomNumber is neither null nor empty. Otherwise it
 * emits nothing and adds no spacing.
 */
@Composable
private fun DhlCustomerNumberView(point: SpecifiedShippingMethod.DropPoint) {
    if (point.dhlCustomNumber.isNotNullOrEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(id = R.string.checkout_dropPoint_dhl_customerNumber),
                color = AppColor.brown80,
                style = detailHeader
            )
            Text(
                text = point.dhlCustomNumber ?: "",
                color = AppColor.brown80,
                style = detailText
            )
            // The 16 dp gap separating this block from the address below sits inside the column,
            // so it only appears when a number is shown.
            Spacer(modifier = Modifier.height(16.dp))
        }

    }
}
