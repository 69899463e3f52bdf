/*
 * Shows an address as a top-aligned column of lines: an optional company, then the name, the
 * street, and the postal code with the city. showCompany controls whether the company line
 * appears, and isCompanyHeader promotes the name to the header style when there is no company.
 */
package com.calsanix.ui.views.screens.checkout.delivery.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.user.Address
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText

@Composable
fun AddressView(address: Address, showCompany: Boolean, isCompanyHeader: Boolean = false) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The company line needs both the flag and a non-empty company, so a true flag with a
        // blank company shows nothing.
        if (showCompany && address.company.isNotNullOrEmpty()) {
            Text(
                text = address.company.toString(),
                style = detailHeader,
                color = AppColor.brown80,
            )
        }
        // Without a company line, the name becomes the header
        val nameStyle = if (isCompanyHeader && (address.company?.isEmpty() != false)) {
            // The test company?.isEmpty() != false is true for a null company (null != false) and
            // for an empty one; with isCompanyHeader set, showCompany false and a company present,
            // neither the company nor the name uses the header style.
            detailHeader
        } else {
            detailText
        }
        // A null lastName still leaves the joining space, giving the first name followed by a
        // trailing space.
        Text(
            text = address.firstName + " " + (address.lastName ?: ""),
            style = nameStyle,
            color = AppColor.brown80,
        )

        Text(
            text = address.street,
            style = detailText,
            color = AppColor.brown80,
        )

        // The postal code and city share one line, joined by a single space.
        Text(
            text = address.postalCode + " " + address.city,
            style = detailText,
            color = AppColor.brown80,
        )
    }
}
