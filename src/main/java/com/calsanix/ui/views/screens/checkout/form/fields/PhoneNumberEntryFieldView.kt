/*
 * Shows a phone-number form entry as one row: a country-code dropdown, a short divider and a text
 * field for the number. It does this only when the entry's value is a PhoneNumberValue, and shows
 * nothing otherwise. Edits and errors go back through FormHelper with the current form and
 * updateForm, so the caller must recompose with the updated FormData. The text field runs
 * validation when its trigger key changes, and this function bumps that key when the entry has
 * been validated or the number changed after the user left the field.
 */
package com.calsanix.ui.views.screens.checkout.form.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.onFocusChanged

import com.calsanix.R
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.dropdown.SGItemDropdownMenuView
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormHelper
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import kotlinx.collections.immutable.toImmutableList

@Composable
fun PhoneNumberEntryFieldView(
    market: Market,
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    validator: FormValidator,
    entry: FormEntry,
    form: FormData,
    updateForm: (FormData) -> Unit
) {
    val context = LocalContext.current
    // Remembered so the phone utility is created once for this composition, not on every
    // recomposition; it turns each region code into its dialing prefix.
    val util = remember { PhoneNumberUtil.createInstance(context) }

    (entry.value as? FormValue.PhoneNumberValue)?.let { entryValue ->
        var validationTriggerKey by remember { mutableIntStateOf(0) }
        // Set once the number field gains focus and never cleared here; with bodyHasFocus it tells
        // the field was visited and then left.
        var bodyHadFocus by remember { mutableStateOf(false) }
        var bodyHasFocus by remember { mutableStateOf(false) }
        // Focus changes alone do not rerun this; the left-the-field branch applies only when
        // country or body change while unfocused after an earlier focus, for example picking a new
        // country after typing a number.
        LaunchedEffect(entryValue.countryCode, entryValue.body, entry.hasBeenValidated) {
            if (entry.hasBeenValidated || (entry.hasValueChanged && !bodyHasFocus && bodyHadFocus)) {
                // Only the change in value matters: LabelTextField revalidates when
                // triggerValidationKey differs from the last one it saw.
                validationTriggerKey += 1
            }
        }
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Items are raw country codes. The closed menu shows "+ " plus the dialing code, and
            // the list adds the market's display name, or nothing if the code doesn't parse. On
            // selection, an unparseable code falls back to Denmark. The existing body is then
            // checked against the new code with allowEmpty set, so switching country on an empty
            // number gives no error. The error is written before the new value.
            SGItemDropdownMenuView(
                modifier = Modifier
                    .height(56.dp)
                    .background(AppColor.sand20)
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                initialText = entryValue.countryCode.rawValue,
                itemList = CountryCode.entries.map { it.rawValue }.toImmutableList(),
                formatter = {
                    "+ " + util.getCountryCodeForRegion(it)
                },
                specialListFormatter = {
                    val countryName = CountryCode(it)?.let { code -> market.displayName(code) } ?: ""
                    "+ " + util.getCountryCodeForRegion(it) + " $countryName"
                },
                onItemSelected = { rawValue ->
                    val code = CountryCode(rawValue) ?: CountryCode.Denmark
                    val error = validator.validatePhoneNumber(entry, entryValue.body, code, allowEmpty = true)
                    FormHelper.updateErrorForKey(entry.key, R.string.mobile, error, form, updateForm)
                    FormHelper.updateValueForKey(entry.key, FormValue.PhoneNumberValue(code, entryValue.body), form, updateForm)
                }
            )
            // Same 56dp height and background as its neighbours, so the centred 1x16dp spacer
            // reads as a short vertical separator.
            Box(
                modifier = Modifier
                    .background(AppColor.sand20)
                    .height(56.dp),
                contentAlignment = Alignment.Center
            ) {
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(16.dp)
                        .background(AppColor.sand40)
                )
            }
            // The validate callback writes its error into the form and also returns it for
            // display. It checks against the country code captured in this composition. Errors
            // always show once the value has changed.
            LabelTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    bodyHasFocus = focusState.isFocused
                    // Only a gain of focus sets bodyHadFocus, so a later blur leaves it true.
                    if (focusState.isFocused) {
                        bodyHadFocus = true
                    }
                },
                label = R.string.mobile,
                onValueChange = { value ->
                    FormHelper.updateValueForKey(entry.key, FormValue.PhoneNumberValue(entryValue.countryCode, value), form, updateForm)
                },
                onImeKeyAction = onImeKeyAction,
                input = entryValue.body,
                alwaysShowValidationError = entry.hasValueChanged,
                triggerValidationKey = validationTriggerKey,
                validate = { value, focused ->
                    val error = validator.validatePhoneNumber(entry, value, entryValue.countryCode)
                    FormHelper.updateErrorForKey(entry.key, R.string.mobile, error, form, updateForm)
                    error
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = imeAction
                ),
                backgroundColor = AppColor.sand20,
            )
        }
    }
}
