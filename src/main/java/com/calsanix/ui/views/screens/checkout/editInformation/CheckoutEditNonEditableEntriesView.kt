/*
 * Shows read-only checkout form entries as label and value pairs, each wrapped in
 * ItemContentMapped with the shared itemPositionMap and a key taken from the entry's key name.
 * Phone number values are parsed with PhoneNumberUtil and formatted with PhoneNumberFormatter
 * before display, while every other value uses toString. Entries are separated by 16 dp gaps, and
 * the group ends with a separate 32 dp spacer item keyed by CheckoutItem.Spacer.
 */
package com.calsanix.ui.views.screens.checkout.editInformation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.inputFieldLabelNew
import com.calsanix.ui.views.global.theme.inputFieldText
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormValue

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun CheckoutEditNonEditableEntriesView(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    nonEditableEntries: ImmutableList<FormEntry>,
) {
    // An empty list emits nothing at all, not even the trailing spacer item, so the spacer key is
    // only passed to ItemContentMapped when at least one entry exists.
    if (nonEditableEntries.isNotEmpty()) {
        // The index is used only to decide whether a gap follows the entry.
        nonEditableEntries.forEachIndexed { index, entry ->
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = entry.key.name,
            ) {
                // Phone numbers are shown formatted; if formatting fails the raw value is shown instead
                val entryValue: String = if (entry.value is FormValue.PhoneNumberValue) {
                    // Both helpers are built from the current composition's context each time this
                    // content runs for a phone entry.
                    val phoneNumberFormatter = PhoneNumberFormatter(context = LocalContext.current)
                    val phoneNumberUtil = PhoneNumberUtil.createInstance(LocalContext.current)
                    (entry.value as FormValue.PhoneNumberValue)
                        .asPhoneNumber(phoneNumberUtil = phoneNumberUtil)
                        ?.let { phoneNumber -> phoneNumberFormatter.formatted(phoneNumber = phoneNumber) }
                        ?.forceUnwrap()
                        ?: run {
                            // The fallback logs a CriticalLog through Logger before showing the
                            // value's own toString text.
                            Logger.logCriticalThenFatalError(CriticalLog("formattedNumber is null"))

                            (entry.value as FormValue.PhoneNumberValue).toString()
                        }
                } else {
                    // Non-phone values are shown as their toString output with no further
                    // formatting.
                    entry.value.toString()
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The label is a string resource id resolved for the current locale.
                    Text(
                        text = stringResource(entry.label),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = AppColor.brown65,
                        style = inputFieldLabelNew
                    )

                    Text(
                        text = entryValue,
                        color = AppColor.brown65,
                        style = inputFieldText
                    )

                    // The 16 dp gap goes only between entries; with three entries, indices 0 and 1
                    // get one and index 2 does not, because the 32 dp trailing item follows it.
                    if (index != nonEditableEntries.lastIndex) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(16.dp)
                        )
                    }
                }
            }
        }

        // This spacer is its own mapped item rather than part of the last entry's column, so it is
        // passed to ItemContentMapped under its own key.
        ItemContentMapped(
            itemPositionMap = itemPositionMap,
            key = CheckoutItem.Spacer.rawValue
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
            )
        }
    }
}
