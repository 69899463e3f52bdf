/*
 * Renders the address part of the drop-point delivery step: the location row from
 * AddressLocationView, an optional expected-delivery line, and a button. The button's label is
 * picked from the address, the billing address and the billing-mode flag. Tapping the button tells
 * editDeliveryAddress whether the shown address equals the billing address.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.user.Address

@Composable
fun AddressDeliveryView(
    modifier: Modifier,
    address: Address?,
    billingAddress: Address?,
    isBillingAddress: Boolean,
    expectedDelivery: String?,
    shippingMethodName: String,
    isButtonEnabled: Boolean,
    editDeliveryAddress: (Boolean) -> Unit
) {
    // With no address, or when neither address has a company, the label is the select text in
    // billing mode and the edit-address text otherwise. Otherwise equality with billingAddress
    // picks the text: for example, billing mode with a differing address gives the use-alternative
    // label.
    val buttonTextRes = address?.let {
        if (it.company.isNullOrEmpty() && billingAddress?.company.isNullOrEmpty()) {
            if (isBillingAddress) R.string.checkoutDeliveryAddressSelectText else R.string.checkoutDeliveryAddressEditAddressText
        } else (address == billingAddress).let { isEqual ->
            if (isBillingAddress) {
                if (!isEqual) R.string.checkoutDeliveryAddressUseAlternativeAddressText else R.string.checkoutDeliveryAddressUseBillingAddressText
            } else {
                if (!isEqual) R.string.checkoutDeliveryAddressEditAlternativeAddressText else R.string.checkoutDeliveryAddressEditCompanyText
            }
        }
    } ?: if (isBillingAddress) R.string.checkoutDeliveryAddressSelectText else R.string.checkoutDeliveryAddressEditAddressText

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AddressLocationView(address, isBillingAddress, shippingMethodName)
        address?.let { expectedDelivery?.let {
            Spacer(Modifier.height(24.dp))
            DropPointExpectedDeliveryView(expectedDelivery)
        } }
        Spacer(Modifier.height(24.dp))
        // When both addresses are null, they also compare equal, so the callback receives true.
        DropPointButton(buttonTextRes, isButtonEnabled) {editDeliveryAddress(address == billingAddress)}
    }
}
