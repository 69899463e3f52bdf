/*
 * Draws a row with a tinted location icon and, beside it, either the given address or a prompt
 * that names the shipping method. Which one appears depends on whether an address exists and on
 * billing mode, and the address shows its company only in billing mode.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.user.Address
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.screens.checkout.delivery.common.AddressView

@Composable
fun AddressLocationView(
    address: Address?,
    isBillingAddress: Boolean,
    shippingMethodName: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_location),
            contentDescription = stringResource(R.string.accessibility_message_location_icon),
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppColor.brown80)
        )
        Spacer(Modifier.width(16.dp))

        (address != null && (address.company.isNotNullOrEmpty() && isBillingAddress || !isBillingAddress)).let { show ->
            if (!show) {
                // Reached when there is no address, or in billing mode when isNotNullOrEmpty does
                // not hold for the address's company. Because && binds tighter than ||, an address
                // outside billing mode is always shown instead. The prompt passes
                // shippingMethodName as its format argument, and the mode chooses between the
                // billing and alternative texts.
                Text(
                    text = stringResource(
                        if (isBillingAddress) R.string.checkoutDeliveryAddressSelectDropPointBillingAddressText
                        else R.string.checkoutDeliveryAddressSelectDropPointAlternativeAddressText,
                        shippingMethodName
                    ),
                    color = AppColor.brown80,
                    style = detailText
                )
            } else address?.let {
                // This let only unwraps address for the compiler, since show being true already
                // means address is non-null.
                AddressView(
                    address = it,
                    showCompany = isBillingAddress
                )
            }
        }
    }
}
