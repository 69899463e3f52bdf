/*
 * Lays out the pickup details for a warehouse drop point as a top-aligned column: the location
 * lines with a show-store link, then opening hours, then an optional expected-delivery note. Every
 * address field is read through null-safe calls, so a null drop point or address still renders,
 * with empty location text and no opening hours.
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
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.checkout.DropPoint

@Composable
fun WarehouseDeliveryView(
    modifier: Modifier,
    expectedDelivery: String?,
    dropPoint: DropPoint?,
) {
    val firstName = dropPoint?.address?.firstName
    val street = dropPoint?.address?.street
    val postalCode = dropPoint?.address?.postalCode
    val city = dropPoint?.address?.city

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The third line leaves out missing parts: postal code "1234" with no city gives "1234",
        // and both missing gives empty text.
        DropPointLocationView(
            line1 = firstName,
            line2 = street,
            line3 = listOfNotNull(postalCode, city).joinToString(" "),
            textRes = R.string.global_show_store,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // A null drop point falls back to an empty list, so the hours view gets no rows.
        LocationOpeningHoursView(
            showIcon = true,
            smallText = false,
            openingHours = dropPoint?.openingHours ?: immutableListOf(),
        )

        // The 24dp spacer is inside the check, so no gap is left when there is no delivery
        // estimate.
        if (expectedDelivery != null) {
            Spacer(modifier = Modifier.height(24.dp))
            DropPointExpectedDeliveryView(
                text = expectedDelivery,
            )
        }

        // The trailing 8dp spacer is added in every case, after whichever view came last.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
