/*
 * Renders the delivery step of checkout as a header, a body picked by the box state, and a footer.
 * All three share one itemPositionMap flow, and the header and footer register under different
 * CheckoutItem keys. The view keeps no state of its own: it hands the caller's callbacks and state
 * objects down unchanged, so whether the step is Disabled, Editable or Filled depends only on the
 * state argument the parent passes in.
 */
package com.calsanix.ui.views.screens.checkout.delivery

import androidx.compose.runtime.Composable
import com.calsanix.R
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState
import com.calsanix.ui.views.screens.checkout.common.CheckoutFooterItemView
import com.calsanix.ui.views.screens.checkout.common.CheckoutHeaderItemView
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckoutDeliveryView(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    state: CheckoutBoxState,
    checkoutState: CheckoutState,
    deliveryState: CheckoutDeliveryState,
    isEnabled: Boolean,
    selectDeliveryMethod: (item: Shipping<AvailableShippingMethod>, price: Int?) -> Unit,
    selectDropPointStore: () -> Unit,
    selectDropPointParcelShop: () -> Unit,
    onEdit: () -> Unit,
    onSubmit: () -> Unit,
    editDeliveryAddress: (isBusinessAddress: Boolean) -> Unit,
    editBusinessDeliveryAddress: (isBusinessAddress: Boolean) -> Unit,
    setDhlCustomerNumber: (dhlCustomerNumber: String) -> Unit,
) {
    // The header is drawn in every state, so onEdit stays reachable even when the body is
    // read-only; the indicator follows isEnabled, not state.
    CheckoutHeaderItemView(
        state = state,
        title = R.string.checkout_headerDeliveryTitle,
        headerIndex = 2,
        onEdit = onEdit,
        itemPositionMap = itemPositionMap,
        key = CheckoutItem.DeliveryHeader.rawValue,
        showIndicator = isEnabled,
    )
    // Each state gets only what it needs: Disabled receives nothing, Filled gets deliveryState
    // plus only market from checkoutState and no callbacks, and Editable alone receives the
    // selection, drop-point, DHL number and address-editing callbacks.
    when (state) {
        CheckoutBoxState.Disabled -> CheckoutDeliveryDisabledView()
        CheckoutBoxState.Editable ->
            CheckoutDeliveryEditableView(
                itemPositionMap = itemPositionMap,
                checkoutState = checkoutState,
                deliveryState = deliveryState,
                selectDeliveryMethod = selectDeliveryMethod,
                selectDropPointStore = selectDropPointStore,
                selectDropPointParcelShop = selectDropPointParcelShop,
                setDhlCustomerNumber = setDhlCustomerNumber,
                editDeliveryAddress = editDeliveryAddress,
                editBusinessDeliveryAddress = editBusinessDeliveryAddress,
            )
        CheckoutBoxState.Filled ->
            CheckoutDeliveryFilledView(
                itemPositionMap = itemPositionMap,
                deliveryState = deliveryState,
                market = checkoutState.market,
            )
    }
    // The footer also takes state and is always composed after the body, so its position entry in
    // itemPositionMap follows the body's; onSubmit is triggered only from here.
    CheckoutFooterItemView(
        state = state,
        title = R.string.checkout_buttonSaveDeliveryMethod,
        onClick = onSubmit,
        itemPositionMap = itemPositionMap,
        key = CheckoutItem.DeliveryFooter.rawValue,
    )
}
