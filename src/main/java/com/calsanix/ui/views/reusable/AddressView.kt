package com.calsanix.ui.views.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor

/**
 * Shows an address as stacked lines: an optional company, then name, street, postal code with
 * city, and the country named in the market's language. It takes no style: the lines use
 * LocalTextStyle, so the caller sets the text style around it.
 */
@Composable
fun AddressView(market: Market, address: Address) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Skipped when the company is null or empty, so no blank line is shown.
        if (address.company.isNotNullOrEmpty()) {
            Text(
                text = address.company.toString(),
                color = AppColor.brown80,
            )
        }
        // A null last name is replaced by an empty string, so "null" is never printed.
        Text(
            text = address.firstName + " " + (address.lastName ?: ""),
            color = AppColor.brown80,
        )
        Text(
            text = address.street,
            color = AppColor.brown80,
        )
        // The resource format sets the order of postal code and city and the text between them.
        Text(
            text = stringResource(R.string.postal_code_and_city_format, address.postalCode, address.city),
            color = AppColor.brown80,
        )
        // The market gives the country its display name.
        Text(
            text = market.displayName(address.country),
            color = AppColor.brown80,
        )
    }
}
