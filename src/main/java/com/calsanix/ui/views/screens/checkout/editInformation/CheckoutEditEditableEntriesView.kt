/*
 * Renders one form field per editable entry, wrapping each in ItemContentMapped under the entry
 * key's name so its position is tracked in the shared itemPositionMap. Every item reads the
 * caller's form state and hands the whole FormData to FormEntryFieldView along with updateForm, so
 * edits flow back through the caller rather than being held here. The keyboard action follows the
 * entry's index: the final entry gets Done and all others get Next. Address suggestion state, the
 * postal-code callback and country selection are passed through to each field unchanged.
 */
package com.calsanix.ui.views.screens.checkout.editInformation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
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
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * showCountrySelection and evaluateNewAddressSuggestions default to null, and each field receives
 * whatever value the caller gave.
 */
@Composable
fun CheckoutEditEditableEntriesView(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    editableEntries: ImmutableList<FormEntry>,
    market: Market,
    focusManager: FocusManager,
    controller: SoftwareKeyboardController?,
    formValidator: FormValidator,
    formState: State<FormData>,
    updateForm: (FormData) -> Unit,
    showCountrySelection: (() -> Unit)? = null,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    evaluateNewAddressSuggestions: ((
        address: String,
        houseNumber: String,
        postalCode: String,
        countryCode: CountryCode
    ) -> Unit)? = null,
) {
    // The index is used only to compare against lastIndex; the key name identifies each item's
    // slot in itemPositionMap.
    editableEntries.forEachIndexed { index, entry ->
        ItemContentMapped(
            itemPositionMap = itemPositionMap,
            key = entry.key.name,
        ) {
            // With three entries lastIndex is 2, so indices 0 and 1 get Next and index 2 gets
            // Done; a single entry gets Done.
            val imeAction = if (index == editableEntries.lastIndex) {
                ImeAction.Done
            } else {
                ImeAction.Next
            }

            // Reading the State by delegation inside this item's content makes each item recompose
            // when the form value changes.
            val currentFormState by formState

            // The last field closes the keyboard, every other field moves focus to the next one
            val onNext: () -> Unit = remember(index, editableEntries, focusManager, controller) {
                {
                    // The remember keys include index and editableEntries, so the lambda is
                    // rebuilt when the list or position changes and this lastIndex check stays
                    // current.
                    if (index == editableEntries.lastIndex) {
                        focusManager.clearFocus()
                        // When controller is null, focus is still cleared but the keyboard is not
                        // hidden explicitly.
                        controller?.hide()
                        Unit
                    } else {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                }
            }

            // The complete current FormData is passed, not just this entry's value, so the field
            // validates and updates against the whole form.
            FormEntryFieldView(
                market = market,
                focusManager = focusManager,
                imeAction = imeAction,
                onImeKeyAction = onNext,
                validator = formValidator,
                entry = entry,
                form = currentFormState,
                updateForm = updateForm,
                addressSuggestion = addressSuggestion,
                onPostalCodeChanged = evaluateNewAddressSuggestions,
                showCountrySelection = showCountrySelection,
            )
        }
    }
}
