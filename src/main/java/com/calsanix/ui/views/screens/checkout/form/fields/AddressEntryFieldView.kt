package com.calsanix.ui.views.screens.checkout.form.fields

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.Modifier

import com.calsanix.domain.model.user.CountryCode
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormHelper
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue

/**
 * Renders nothing when the form has no Country entry or it is not a CountryValue, because the
 * early return happens before any state is remembered.
 */
@Composable
fun AddressEntryFieldView(
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    validator: FormValidator,
    entry: FormEntry,
    form: FormData,
    updateForm: (FormData) -> Unit
) {
    // Access the selected country for country-specific validation
    val currentCountry: CountryCode = form.entries
        .firstOrNull { it.key == FormKey.Country }?.value
        ?.let { (it as? FormValue.CountryValue)?.value } ?: return


    // Track initial country code to detect changes
    val initialCountryCode = remember { mutableStateOf(currentCountry) }

    // Avoid setting errors until the field has been edited or interacted with previously
    var hadFocus by remember { mutableStateOf(false) }
    // Read inside the effect and also one of its keys, so a focus change re-runs it as well as
    // the value, validated or country keys.
    var hasFocus by remember { mutableStateOf(false) }
    // Each increment asks LabelTextField to run validateWithValue again; the count itself carries
    // no meaning.
    var validationTriggerKey by remember { mutableIntStateOf(0) }

    // Only show error when validated (submit) or when the value changed AND field is not focused
    LaunchedEffect(entry.hasValueChanged, entry.hasBeenValidated, currentCountry, hasFocus) {
        // Submit takes priority: once validated, errors show whatever the focus state, so this
        // branch must stay first.
        if (entry.hasBeenValidated) {
            validationTriggerKey += 1 // Submit: allow errors to show
        } else if (entry.hasValueChanged && !hasFocus && hadFocus) {
            // Requires both a past focus and current blur, so typing only triggers validation
            // after the user leaves the field, not on every keystroke.
            validationTriggerKey += 1 // Field that has value changed
        } else if (entry.value.isNotBlank() && initialCountryCode.value != currentCountry) {
            // Country changed - revalidate field with new country rules
            validationTriggerKey += 1 // Trigger validation with new country
        }
    }

    // The validator result is also written back into the form via updateErrorForKey, so each
    // validation run calls updateForm.
    LabelTextField(
        modifier = Modifier.onFocusChanged { focusState ->
            hasFocus = focusState.isFocused
            if (focusState.isFocused) {
                // Sticky: stays true after blur, marking the field as touched for later
                // validation.
                hadFocus = true
            }
        },
        label = entry.label,
        onValueChange = { newValue ->
            FormHelper.updateValueForKey(entry.key, FormValue(newValue), form, updateForm)
        },
        onImeKeyAction = onImeKeyAction,
        input = entry.value.toString(),
        alwaysShowValidationError = entry.hasValueChanged,
        triggerValidationKey = validationTriggerKey,
        validate = { newValue, _ ->
            validator.validateAddress(entry, newValue, currentCountry).also { error ->
                FormHelper.updateErrorForKey(entry.key, entry.label, error, form, updateForm)
            }
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = imeAction
        )
    )
}
