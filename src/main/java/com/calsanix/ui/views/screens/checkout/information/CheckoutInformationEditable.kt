/*
 * Renders the editable checkout information section. For a logged-in user, prefilled values appear
 * first as read-only text rows, followed by inputs for the remaining fields; a guest gets every
 * form entry as an input. Each row is wrapped in ItemContentMapped with a key into the shared
 * itemPositionMap flow. Keyboard actions chain the inputs: each entry except the last moves focus
 * down, and the last one clears focus and hides the soft keyboard. Edits leave through updateForm,
 * and the section ends with the newsletter checkbox bound to state.subscribeToNewsletter.
 */
package com.calsanix.ui.views.screens.checkout.information

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.screens.authentication.reusable.NewsletterSignupCheckbox
import com.calsanix.ui.views.screens.checkout.common.CheckoutInformationState
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckoutInformationEditable(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    context: Context,
    focusManager: FocusManager,
    softwareKeyboardController: SoftwareKeyboardController?,
    validator: FormValidator,
    state: CheckoutInformationState,
    isLoggedIn: Boolean,
    market: Market,
    onToggleNewsletter: (Boolean) -> Unit,
    updateForm: (FormData) -> Unit,
    showInfoSheet: (InfoSheetType) -> Unit,
    showCountrySelection: () -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    onAddressSuggestionSelected: ((
        streetName: String,
        streetNumber: String,
        zipCode: String,
        country: CountryCode,
    ) -> Unit)? = null
) {
    if (isLoggedIn) {
        // Logged-in users see their prefilled values as plain text rows instead of inputs.
        PrefilledEntries(
            itemPositionMap = itemPositionMap,
            context = context,
            informationForm = state.form
        )
        if (state.form.hasPrefilledEntries() && state.form.hasEditableEntries()) {
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.InformationYouNeedToFill.rawValue
            ) {
            }
        }
    }

    // This is the same list that editableEntries returns, so the IME handler's last-index check
    // below matches this loop's indices.
    val entries = if (isLoggedIn) state.form.editableEntries() else state.form.entries
    entries.forEachIndexed { index, entry ->
        val imeAction = if (index == entries.lastIndex) ImeAction.Done else ImeAction.Next
        // The handler is remembered per index and is rebuilt whenever the login flag, state, focus
        // manager or keyboard controller changes, so it never checks against a stale form. With
        // three entries, indices 0 and 1 get Next and move focus down; index 2 gets Done and
        // closes the keyboard.
        val onImeAction: () -> Unit = remember(index, isLoggedIn, state, focusManager, softwareKeyboardController) {
            { // moves to the next field. if the current one is the last field, dismisses keyboard
                if (index == editableEntries(isLoggedIn, state.form).lastIndex) {
                    focusManager.clearFocus()
                    // The controller is nullable, so hiding is skipped when no keyboard controller
                    // is available.
                    softwareKeyboardController?.hide()
                } else {
                    focusManager.moveFocus(focusDirection = FocusDirection.Down)
                }
            }
        }
        // The address-suggestion callback is passed under the name evaluateNewAddressSuggestions
        // and may be null.
        CheckoutInformationEntry(
            market = market,
            focusManager = focusManager,
            imeAction = imeAction,
            onImeKeyAction = onImeAction,
            validator = validator,
            itemPositionMap = itemPositionMap,
            entry = entry,
            form = state.form,
            updateForm = updateForm,
            showCountrySelection = showCountrySelection,
            addressSuggestion = addressSuggestion,
            evaluateNewAddressSuggestions = onAddressSuggestionSelected,
        )
    }

    // The newsletter row is rendered after all entries whether or not the user is logged in.
    ItemContentMapped(
        itemPositionMap = itemPositionMap,
        key = CheckoutItem.InformationNewsletter.rawValue,
    ) {
        NewsletterSignupCheckbox(
            modifier = Modifier.padding(bottom = 16.dp),
            isChecked = state.subscribeToNewsletter,
            horizontalPadding = 0.dp,
            onToggle = onToggleNewsletter,
            showInfoSheet = showInfoSheet,
        )
    }
}

/**
 * Returns only the non-prefilled entries for logged-in users and every entry for guests.
 */
fun editableEntries(isLoggedIn: Boolean, form: FormData) = if (isLoggedIn) {
    form.editableEntries()
} else {
    form.entries
}

@Composable
private fun PrefilledEntries(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    context: Context,
    informationForm: FormData,
) {
    // Each prefilled entry gets its own position-mapped row, keyed by the entry's key name.
    if (informationForm.hasPrefilledEntries()) {
        informationForm.prefilledEntries().forEach { entry ->
            ItemContentMapped(itemPositionMap = itemPositionMap, key = entry.key.name) {
                val formValue = entry.initialValue
                // Phone values are parsed and formatted for display; if asPhoneNumber returns
                // null, the row stays empty.
                if (formValue is FormValue.PhoneNumberValue) {
                    val formatter = PhoneNumberFormatter(context)
                    val phoneUtil = PhoneNumberUtil.createInstance(context)
                    formValue.asPhoneNumber(phoneUtil)?.let { phone ->
                        Text(
                            text = formatter.formatted(phone),
                            color = AppColor.brown65,
                            style = detailText
                        )
                    }
                } else {
                    val value = when (entry.key) {
                        // Last name is merged into the first-name row. It is looked up in all
                        // entries, not only the prefilled ones. For example, values rendering as
                        // Anna and Berg produce "Anna Berg"; without a last-name entry, only
                        // "Anna" is shown.
                        FormKey.FirstName -> {
                            val lastname = informationForm.entries
                                .firstOrNull { it.key == FormKey.LastName }
                                ?.initialValue
                            "$formValue${if (lastname != null) " $lastname" else ""}"
                        }

                        // Returns null so the last name is not shown twice; the first-name row
                        // already includes it.
                        FormKey.LastName -> null
                        else -> entry.initialValue.toString()
                    }
                    // Rows whose value is null draw no text.
                    if (value != null) Text(
                        text = value,
                        color = AppColor.brown65,
                        style = detailText
                    )
                }
            }
        }
    }
}
