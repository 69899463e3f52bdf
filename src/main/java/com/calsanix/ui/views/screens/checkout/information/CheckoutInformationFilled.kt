/*
 * Renders the filled checkout information as a column of text lines inside the mapped checkout
 * item slot. Each entry with a non-blank value becomes one line: a phone value is parsed with
 * libphonenumber and passed through the app's formatter, the first-name line also carries the last
 * name, and the last-name entry itself yields nothing. A line is drawn only when the computed
 * value is not null.
 */
package com.calsanix.ui.views.screens.checkout.information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValue
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the submitted information form read-only, one line per filled entry. First and last name
 * share one line, and the phone number is shown formatted.
 */
@Composable
fun CheckoutInformationFilled(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    form: FormData,
) {
    val context = LocalContext.current
    // Both helpers are remembered per context, so they are built once and reused across
    // recompositions while the context stays the same.
    val formatter = remember(context) { PhoneNumberFormatter(context) }
    val phoneUtil = remember(context) { PhoneNumberUtil.createInstance(context) }

    ItemContentMapped(itemPositionMap, CheckoutItem.InformationFormFilled.rawValue) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Entries keep the form's order, so the lines appear in display order.
            form.entries.filter { it.value.isNotBlank() }.forEach { entry ->
                val value = when (val formValue = entry.value) {
                    is FormValue.PhoneNumberValue -> formValue.asPhoneNumber(phoneUtil)?.let { formatter.formatted(it) }
                    else -> when (entry.key) {
                        FormKey.FirstName -> {
                            // Example: FirstName "Anna" with LastName "Jensen" gives "Anna
                            // Jensen"; a missing or blank last name leaves just "Anna".
                            val lastName = form.entries.firstOrNull { it.key == FormKey.LastName }?.value
                            "$formValue${if (lastName != null && lastName.isNotBlank()) " $lastName" else ""}"
                        }
                        // Already shown on the first-name line.
                        FormKey.LastName -> null
                        else -> formValue.toString()
                    }
                }
                // A null value draws no line; it comes from a phone number that does not parse or
                // from the LastName entry.
                if (value != null) Text(
                    text = value,
                    color = AppColor.brown65,
                    style = detailText
                )
            }
        }
    }
}
