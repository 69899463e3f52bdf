/*
 * Renders one checkout form entry by choosing a field composable from the runtime type of the
 * entry's value, and for plain string values from the entry's key. Every branch gets the same
 * current FormData and updateForm callback, so edits go back to the caller as a whole new form and
 * are not held here. Market, focus manager, the address suggestion flow and the postal code
 * callback are passed only to the branches that take them.
 */
package com.calsanix.ui.views.screens.checkout.form.fields

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction

import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun FormEntryFieldView(
    market: Market,
    focusManager: FocusManager,
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    validator: FormValidator,
    entry: FormEntry,
    form: FormData,
    updateForm: (FormData) -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    onPostalCodeChanged: ((String, String, String, CountryCode) -> Unit)? = null,
    showCountrySelection: (() -> Unit)? = null,
) {
    // Four FormValue subtypes are matched here. A string entry keyed Email or Address gets its own
    // view, and any other string key falls back to TextEntryFieldView.
    when (val value = entry.value) {
        is FormValue.StringValue -> when (entry.key) {
            FormKey.Email -> EmailEntryFieldView(
                focusManager,
                imeAction,
                onImeKeyAction,
                validator,
                entry,
                form,
                updateForm,
                market,
            )
            FormKey.Address -> AddressEntryFieldView(
                imeAction,
                onImeKeyAction,
                validator,
                entry,
                form,
                updateForm,
            )
            else -> TextEntryFieldView(
                imeAction,
                onImeKeyAction,
                validator,
                entry,
                form,
                updateForm,
            )
        }
        is FormValue.CountryValue -> CountryEntryFieldView(entry) {
            // showCountrySelection defaults to null, so a caller that shows a country entry
            // without supplying it gets a critical log on tap instead of the country selection.
            if (showCountrySelection == null) {
                Logger.logCriticalThenFatalError(CriticalLog("showCountrySelection is null"))
            } else{
                showCountrySelection()
            }
        }
        is FormValue.PostalCodeAndCityValue -> PostalCodeAndCityEntryFieldView(
            focusManager,
            imeAction,
            onImeKeyAction,
            validator,
            entry,
            form,
            updateForm,
            addressSuggestion,
            onPostalCodeChanged,
        )
        is FormValue.PhoneNumberValue -> PhoneNumberEntryFieldView(
            market,
            imeAction,
            onImeKeyAction,
            validator,
            entry,
            form,
            updateForm,
        )
    }
}
