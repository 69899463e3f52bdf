/*
 * Draws the editable list of shipping methods in checkout: one row per method, where only the
 * selected row opens a panel for an address, a store, a parcel shop or a warehouse. The top
 * composable works out the selected index once. It then wraps each row in
 * ItemContentNoInnerPaddingMapped, keyed by the shipping id and sharing the caller's
 * itemPositionMap flow. Rows never change selection themselves: a tap calls selectDeliveryMethod,
 * and the caller's new CheckoutDeliveryState drives the next recomposition. Dividers and the final
 * spacer depend only on each row's index compared with the selected index.
 */
package com.calsanix.ui.views.screens.checkout.delivery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryHelper
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.ItemContentNoInnerPaddingMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.common.mapToAvailableShipping
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.AddressDeliveryView
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.DropPointDeliveryView
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.WarehouseDeliveryView
import com.calsanix.ui.views.screens.checkout.delivery.header.CheckoutDeliveryHeaderEditableView

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckoutDeliveryEditableView(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    checkoutState: CheckoutState,
    deliveryState: CheckoutDeliveryState,
    selectDeliveryMethod: (shipping: Shipping<AvailableShippingMethod>, index: Int) -> Unit,
    selectDropPointStore: () -> Unit,
    selectDropPointParcelShop: () -> Unit,
    setDhlCustomerNumber: (number: String) -> Unit,
    editDeliveryAddress: (isBusiness: Boolean) -> Unit,
    editBusinessDeliveryAddress: (isBusiness: Boolean) -> Unit
) {
    // Computed once, outside the loop, so every row compares against the same value. It is null
    // when no listed method matches the current selection, and then no row opens.
    val indexSelected = indexSelected(deliveryState)

    deliveryState.shippingMethods.forEachIndexed { index, shipping ->
        ItemContentNoInnerPaddingMapped(
            itemPositionMap = itemPositionMap,
            key = shipping.id
        ) {
            // With a null index no row counts as selected, even though index itself is never null.
            val selected = indexSelected != null && index == indexSelected
            // Arguments are passed by position here, so they must follow DeliveryRow's parameter
            // order, where setDhlCustomerNumber comes before selectDropPointParcelShop. The two
            // address-edit callbacks have the same type, so swapping them would still compile but
            // would send edits to the wrong handler.
            DeliveryRow(
                index,
                indexSelected,
                selected,
                shipping,
                checkoutState = checkoutState,
                deliveryState,
                selectDeliveryMethod,
                selectDropPointStore,
                setDhlCustomerNumber,
                selectDropPointParcelShop,
                editDeliveryAddress,
                editBusinessDeliveryAddress
            )
        }
    }
}

@Composable
private fun DeliveryRow(
    index: Int,
    indexSelected: Int?,
    selected: Boolean,
    shippingMethod: Shipping<AvailableShippingMethod>,
    checkoutState: CheckoutState,
    deliveryState: CheckoutDeliveryState,
    selectDeliveryMethod: (shipping: Shipping<AvailableShippingMethod>, index: Int) -> Unit,
    selectDropPointStore: () -> Unit,
    setDhlCustomerNumber: (number: String) -> Unit,
    selectDropPointParcelShop: () -> Unit,
    editDeliveryAddress: (isBusiness: Boolean) -> Unit,
    editBusinessDeliveryAddress: (isBusiness: Boolean) -> Unit
) {
    // The outer column paints the whole row, panel included, in sand20 when selected and sand10
    // otherwise. The divider below sits inside this background too.
    Column(
        modifier = Modifier
            .background(
                if (selected) AppColor.sand20 else AppColor.sand10
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click area is the horizontally padded column that holds both the header and the
        // panel. Setting indication to null removes the ripple, and the interaction source is
        // remembered so it survives recomposition. Tapping a row that is already selected still
        // calls selectDeliveryMethod.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null
                ) {
                    selectDeliveryMethod(shippingMethod, index)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The subtitle applies only to warehouse pickup. It joins the chosen drop point's
            // postal code and city, for example "1234 Town". It stays null when the method has no
            // entry in dropPointSelections or that entry has no address.
            CheckoutDeliveryHeaderEditableView(
                market = checkoutState.market,
                shippingMethod = shippingMethod,
                isEdit = selected,
                subtitle = if (shippingMethod.warehousePickup) {
                    deliveryState.dropPointSelections[shippingMethod.id]?.address?.let {
                        "${it.postalCode} ${it.city}"
                    }
                } else {
                    null
                },
                isLoading = deliveryState.isLoading,
                textColor = if (selected) AppColor.sand20 else AppColor.sand10,
            )

           // Only the selected row builds its panel, with 16 dp of space above and below.
           // Unselected rows show just the header.
           if (selected) {
                Spacer(modifier = Modifier.height(16.dp))
                when (shippingMethod.method) {
                    AvailableShippingMethod.Delivery -> {
                        // The address comes from addressSelections under this method's id, so each
                        // method keeps its own address. The billing-address flag follows
                        // businessDelivery.
                        AddressDeliveryView(
                            modifier = Modifier.padding(start = 32.dp),
                            address = deliveryState.addressSelections[shippingMethod.id],
                            billingAddress = deliveryState.billingAddress,
                            isButtonEnabled = deliveryState.isValid,
                            isBillingAddress = shippingMethod.businessDelivery,
                            expectedDelivery = shippingMethod.deliveryTimeDescription,
                            editDeliveryAddress = remember(
                                shippingMethod,
                                editBusinessDeliveryAddress,
                                editDeliveryAddress
                            ) {
                                { isBusiness: Boolean ->
                                    if (shippingMethod.businessDelivery) {
                                        // The remembered lambda sends edits to the business or the
                                        // private callback, depending on this method's
                                        // businessDelivery flag, and passes isBusiness through
                                        // unchanged. It is keyed on the method and both callbacks,
                                        // so a change in any of them rebuilds it.
                                        editBusinessDeliveryAddress(isBusiness)
                                    } else {
                                        editDeliveryAddress(isBusiness)
                                    }
                                }
                            },
                            shippingMethodName = shippingMethod.friendlyName
                        )
                    }
                    // Every drop-point variant is left to DropPointDeliveryViews, which picks one
                    // by the method's pickup flags.
                    AvailableShippingMethod.DropPoint -> {
                        DropPointDeliveryViews(
                            shipping = shippingMethod,
                            deliveryState = deliveryState,
                            selectDropPointStore = selectDropPointStore,
                            setDhlCustomerNumber = setDhlCustomerNumber,
                            selectDropPointParcelShop = selectDropPointParcelShop
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Each row, including the last, ends with this call, so divider and spacer placement stays
        // with ItemDivider.
        ItemDivider(index, indexSelected, deliveryState)
    }
}


/**
 * The flags are checked in order: storePickup first, then warehousePickup, and anything else is
 * treated as a parcel shop. A method with both store and warehouse flags therefore shows the store
 * view. The store and parcel-shop views read the same fields from dropPointSelections under the
 * shipping id. They differ only in the helper for the button text, the title and the selection
 * callback. With no selection, the text fields are null and both opening-hours lists are empty.
 */
@Composable
private fun DropPointDeliveryViews(
    shipping: Shipping<AvailableShippingMethod>,
    deliveryState: CheckoutDeliveryState,
    selectDropPointStore: () -> Unit,
    setDhlCustomerNumber: (number: String) -> Unit,
    selectDropPointParcelShop: () -> Unit,
) {
    if (shipping.storePickup) {
        DropPointDeliveryView(
            modifier = Modifier.padding(start = 32.dp),
            name = deliveryState.dropPointSelections[shipping.id]?.address?.firstName,
            address = deliveryState.dropPointSelections[shipping.id]?.address?.street,
            postalCode = deliveryState.dropPointSelections[shipping.id]?.address?.postalCode,
            city = deliveryState.dropPointSelections[shipping.id]?.address?.city,
            expectedDeliveryText = shipping.deliveryTimeDescription,
            openingHours = deliveryState.dropPointSelections[shipping.id]?.openingHours
                ?: immutableListOf(),
            simpleOpeningHours = deliveryState.dropPointSelections[shipping.id]?.simpleOpeningHours
                ?: immutableListOf(),
            buttonTextRes = CheckoutDeliveryHelper.storeDeliveryChooseTitleId(
                dropPointSelections = deliveryState.dropPointSelections,
                shippingMethod = shipping
            ),
            isSelected = deliveryState.isValid,
            titleRes = R.string.dhl_private_order_description,
            requiresDhlCustomerNumber = shipping.requiresPostNumber,
            dhlCustomerNumber = deliveryState.dhlCustomerNumber,
            setDhlCustomerNumber = setDhlCustomerNumber,
            selectDropPoint = selectDropPointStore
        )
    } else if (shipping.warehousePickup) {
        // The warehouse view takes no callback, so there is nothing to select here. It shows a
        // skeleton while deliveryState.isLoading is true.
        WarehouseDeliveryView(
            modifier = Modifier
                .padding(start = 32.dp)
                .skeleton(isLoading = deliveryState.isLoading),
            expectedDelivery = shipping.deliveryTimeDescription,
            dropPoint = deliveryState.dropPointSelections[shipping.id],
        )
    } else {
        // The parcel-shop title appears only when no post number is needed. When one is needed,
        // titleRes is null and the customer-number input is left to requiresDhlCustomerNumber.
        DropPointDeliveryView(
            modifier = Modifier.padding(start = 32.dp),
            name = deliveryState.dropPointSelections[shipping.id]?.address?.firstName,
            address = deliveryState.dropPointSelections[shipping.id]?.address?.street,
            postalCode = deliveryState.dropPointSelections[shipping.id]?.address?.postalCode,
            city = deliveryState.dropPointSelections[shipping.id]?.address?.city,
            expectedDeliveryText = shipping.deliveryTimeDescription,
            openingHours = deliveryState.dropPointSelections[shipping.id]?.openingHours
                ?: immutableListOf(),
            simpleOpeningHours = deliveryState.dropPointSelections[shipping.id]?.simpleOpeningHours
                ?: immutableListOf(),
            buttonTextRes = CheckoutDeliveryHelper.dropPointDeliveryChooseTitleId(
                dropPointSelections = deliveryState.dropPointSelections,
                shippingMethod = shipping
            ),
            isSelected = deliveryState.isValid,
            titleRes = if (!shipping.requiresPostNumber) R.string.parcel_shop_order_description else null,
            requiresDhlCustomerNumber = shipping.requiresPostNumber,
            dhlCustomerNumber = deliveryState.dhlCustomerNumber,
            setDhlCustomerNumber = setDhlCustomerNumber,
            selectDropPoint = selectDropPointParcelShop
        )
    }
}


/**
 * With four rows and row 2 selected, row 1 gets no divider because index + 1 equals 2, and row 2
 * gets none because it is the selected row. Rows 0 and 3 draw a divider. So the selected block has
 * no line above or below it, and the lines between other rows stay in place.
 */
@Composable
private fun ItemDivider(
    index: Int,
    indexSelected: Int?,
    deliveryState: CheckoutDeliveryState
) {
    // No divider directly above or below the selected row
    if (indexSelected == null || (index + 1 != indexSelected && index != indexSelected)
    ) {
        SgDivider()
    }
    // Compared with lastIndex, so only the final row adds 8 dp of bottom space, whether it is
    // selected or not. For an empty list lastIndex is -1, but then no row calls this.
    if (index == deliveryState.shippingMethods.lastIndex
    ) {
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * A row matches only when both its id and its method equal those of the mapped selection, so the
 * same id with a different method does not match. If several rows match, the first one wins.
 */
private fun indexSelected(deliveryState: CheckoutDeliveryState): Int? {
    val indexSelected = deliveryState.shippingMethods.indexOfFirst {
        it.id == deliveryState.selectedShippingMethod
            ?.mapToAvailableShipping()
            ?.id && it.method == deliveryState.selectedShippingMethod
            .mapToAvailableShipping().method
    }

    // indexOfFirst returns -1 when nothing matches, and that is turned into null so callers never
    // compare against -1.
    return if (indexSelected == -1) null else indexSelected
}
