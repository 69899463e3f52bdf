/*
 * Draws the editable payment step of checkout: a cost summary, consent checkboxes, a pay button
 * and the accepted payment methods. The whole block is placed through ItemContentMapped under the
 * PaymentEditable key, using the position map flow that the caller passes in. The composable only
 * reads CheckoutPaymentState. Checkbox toggles and the pay tap go back to the caller through
 * callbacks, so the caller must update the state for a checkbox to change on screen. The terms
 * warning border and the error text both depend on the same check of the terms flags.
 */
package com.calsanix.ui.views.screens.checkout.payment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.basket.BasketCostView
import com.calsanix.ui.views.screens.basket.PaymentMethodsView
import com.calsanix.ui.views.screens.checkout.common.AcceptMarketingTermsCheckbox
import com.calsanix.ui.views.screens.checkout.common.AcceptTermsAndAgreementsCheckbox
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutPaymentState
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckoutPaymentEditable(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    state: CheckoutPaymentState,
    market: Market,
    basket: Basket,
    shippingPrice: Double?,
    shippingFreeLimit: Double?,
    provider: PaymentSettings.PaymentServiceProvider?,
    adyenPaymentMethods: ImmutableList<String>?,
    isSubscribingToNewsletter: Boolean,
    isMarketingPermissionsCheckboxEnabled: Boolean,

    showInfoSheet: (InfoSheetType) -> Unit,
    onToggleTerms: (isOn: Boolean) -> Unit,
    onToggleMarketingPermission: (isOn: Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    // The content is registered under CheckoutItem.PaymentEditable.rawValue in the shared
    // itemPositionMap flow, so it appears under that key alongside any other items using the same
    // map.
    ItemContentMapped(itemPositionMap = itemPositionMap, key = CheckoutItem.PaymentEditable.rawValue, 0.dp) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // BasketCostView gets the basket, market and shipping price, and both of its last
                // two arguments are null. shippingFreeLimit is not passed here.
                BasketCostView(basket, market, shippingPrice, null, totalAmount = null)
                Spacer(modifier = Modifier.height(16.dp))
                SgDivider(thickness = 2.dp)
                Spacer(modifier = Modifier.height(24.dp))
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The marketing checkbox appears only when the user is not already subscribing and
                // the feature flag is on. For example, if isSubscribingToNewsletter is true, the
                // checkbox stays hidden even when the flag is enabled.
                if (!isSubscribingToNewsletter && isMarketingPermissionsCheckboxEnabled) {
                    AcceptMarketingTermsCheckbox(
                        Modifier.padding(8.dp),
                        stringResource(R.string.accept_marketing_terms_title),
                        stringResource(R.string.accept_marketing_terms_description),
                        isChecked = state.acceptedMarketingPermission,
                        onToggle = { onToggleMarketingPermission(it) },
                    )
                }
                // The terms checkbox gets a 1.dp alertRed border only while both acceptedTerms and
                // initialAcceptedTerms are false. Otherwise the border is 0.dp and transparent, so
                // the layout size stays the same.
                Box(modifier = Modifier.border(
                    BorderStroke(
                        if (!state.acceptedTerms && !state.initialAcceptedTerms) 1.dp else 0.dp,
                        if (!state.acceptedTerms && !state.initialAcceptedTerms) AppColor.alertRed else Color.Transparent
                    )
                )) {
                    AcceptTermsAndAgreementsCheckbox(
                        modifier = Modifier.padding(8.dp),
                        isChecked = state.acceptedTerms,
                        showInfoSheet = showInfoSheet,
                        onToggle = { onToggleTerms(it) }
                    )
                }
            }

            Column(
                Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This uses the same condition as the border above, so if one changes the other
                // must change too. With the error shown, the gap before the button is 4.dp, then
                // the text, then 16.dp. Without it, the gap is a flat 24.dp.
                if (!state.acceptedTerms && !state.initialAcceptedTerms) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        stringResource(R.string.terms_acceptance_mandatory),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColor.alertRed,
                        style = petiteText
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                } else {
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // isEnabled is fixed at true, so the button stays clickable whatever the terms
                // state, and each tap calls onSubmit.
                FilledButton(
                    isDark = true,
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.payment_pay),
                    isEnabled = true,
                    onClick = onSubmit
                )

                Spacer(modifier = Modifier.height(8.dp))
                // The provider and the list of payment method names are passed on unchanged, and
                // either one may be null.
                PaymentMethodsView(paymentServiceProvider = provider, paymentMethods = adyenPaymentMethods)
            }
        }
    }
}
