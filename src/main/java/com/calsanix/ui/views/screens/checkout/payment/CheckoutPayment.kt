/*
 * Draws the payment step of checkout as a header, then a body chosen by the payment box state,
 * then a footer. The header and the footer share the same itemPositionMap flow, each under its own
 * CheckoutItem key. In the Editable state the body gets shipping values from the delivery section,
 * the newsletter flag from the information section and the caller's callbacks. The Filled and
 * Disabled bodies emit nothing.
 */
package com.calsanix.ui.views.screens.checkout.payment

import androidx.compose.runtime.Composable
import com.calsanix.R
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.ui.views.screens.checkout.common.CheckoutHeaderItemView
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.ItemFooterMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckoutPayment(
    state: CheckoutState,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    market: Market,
    basket: Basket,
    total: Double?,
    discount: Double?,
    paymentServiceProvider: PaymentSettings.PaymentServiceProvider?,
    options: ImmutableList<String>?,
    showTerms: Boolean,
    showMarketing: Boolean,
    isHeaderVisible: Boolean,
    showInfoSheet: (InfoSheetType) -> Unit,
    onToggleTerms: (Boolean) -> Unit,
    onToggleMarketingPermission: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onSubmit: () -> Unit,
) {
    // The header and the `when` below both read state.payment.state, so the header and the body
    // always show the same box state. showIndicator follows isHeaderVisible.
    CheckoutHeaderItemView(
        state = state.payment.state,
        title = R.string.checkout_details_title,
        headerIndex = 3,
        onEdit = onEdit,
        itemPositionMap = itemPositionMap,
        key = CheckoutItem.PaymentHeader.rawValue,
        showIndicator = isHeaderVisible,
    )

    when (state.payment.state) {
        // options goes on as the Adyen payment-method list, and showMarketing decides whether the
        // marketing checkbox is enabled. The shipping price and free-shipping limit come from
        // state.delivery, not from this step's own state.
        CheckoutBoxState.Editable -> CheckoutPaymentEditable(
            itemPositionMap = itemPositionMap,
            state = state.payment,
            market = market,
            basket = basket,
            shippingPrice = state.delivery.shippingPrice,
            shippingFreeLimit = state.delivery.shippingFreeLimit,
            provider = paymentServiceProvider,
            adyenPaymentMethods = options,
            isSubscribingToNewsletter = state.information.subscribeToNewsletter,
            isMarketingPermissionsCheckboxEnabled = showMarketing,
            showInfoSheet = showInfoSheet,
            onToggleTerms = onToggleTerms,
            onToggleMarketingPermission = onToggleMarketingPermission,
            onSubmit = onSubmit,
        )

        CheckoutBoxState.Filled -> CheckoutPaymentFilled()
        CheckoutBoxState.Disabled -> CheckoutPaymentDisabled()
    }

    // The content lambda is empty, so the footer draws nothing of its own. It still passes the
    // PaymentFooter key and the shared position map.
    ItemFooterMapped(
        itemPositionMap = itemPositionMap,
        key = CheckoutItem.PaymentFooter.rawValue,
    ) { }
}
