/*
 * Renders one form field of the information step. ItemContentMapped registers the field in the
 * shared position map under its entry key's name, and FormEntryFieldView draws its content. Every
 * argument passes straight through. The one renaming is evaluateNewAddressSuggestions, which the
 * field receives as onPostalCodeChanged.
 */
package com.calsanix.ui.views.screens.checkout.information

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.fields.FormEntryFieldView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The caller chooses imeAction and onImeKeyAction for each field, so the keyboard action can
 * differ between entries. If evaluateNewAddressSuggestions is left at its null default, the field
 * receives a null postal code callback.
 */
@Composable
fun CheckoutInformationEntry(
    market: Market,
    focusManager: FocusManager,
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    validator: FormValidator,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    entry: FormEntry,
    form: FormData,
    updateForm: (FormData) -> Unit,
    showCountrySelection: () -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    evaluateNewAddressSuggestions: ((String, String, String, CountryCode) -> Unit)? = null,
) {
    // The position key is entry.key.name, so each field is tracked by its key's name rather than
    // by its place in the form.
    ItemContentMapped(itemPositionMap, entry.key.name) {
        // addressSuggestion is passed as the flow itself, not a snapshot of its value.
        FormEntryFieldView(
            market = market,
            focusManager = focusManager,
            imeAction = imeAction,
            onImeKeyAction = onImeKeyAction,
            validator = validator,
            entry = entry,
            form = form,
            updateForm = updateForm,
            addressSuggestion = addressSuggestion,
            onPostalCodeChanged = evaluateNewAddressSuggestions,
            showCountrySelection = showCountrySelection,
        )
    }
}
