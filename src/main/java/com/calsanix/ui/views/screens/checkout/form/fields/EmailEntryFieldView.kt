/*
 * Renders a checkout email field with an optional correction suggestion shown beneath it. Each
 * edit writes the new value into the form through FormHelper and asks MailCheckHelper for a
 * suggestion based on the market's culture. A non-null suggestion shows the suggestion view, which
 * can replace the value or be dismissed. Validation runs when validationTriggerKey changes, and
 * the validate callback both records the error in the form and returns it to the text field.
 */
package com.calsanix.ui.views.screens.checkout.form.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.focus.onFocusChanged
import com.calsanix.domain.model.user.Market
import com.calsanix.managers.mailcheck.MailCheckHelper
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.input.LabelTextFieldSuggestionView
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormHelper
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue

@Composable
fun EmailEntryFieldView(
    focusManager: FocusManager,
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    validator: FormValidator,
    entry: FormEntry,
    form: FormData,
    updateForm: (FormData) -> Unit,
    market: Market
    ) {
    // Holds the current suggestion; null hides the suggestion view. It is recomputed on every edit
    // and cleared on dismiss or accept.
    var emailSuggestion by remember { mutableStateOf<String?>(null) }
    // Latches true the first time the field gains focus and is never reset. This keeps a changed
    // value in a never-focused field from being validated on focus changes alone.
    var emailHadFocus by remember { mutableStateOf(false) }
    var hasEmailFocus by remember { mutableStateOf(false) }
    // Passed to LabelTextField as triggerValidationKey; each increment, such as 0 to 1, gives it a
    // new key value.
    var validationTriggerKey by remember { mutableIntStateOf(0) }

    // Re-validate when the form was validated, or once the edited field has lost focus
    LaunchedEffect(entry.hasValueChanged, entry.hasBeenValidated, hasEmailFocus) {
        // The effect is keyed on the entry flags and the focus, so leaving the field re-validates; a
        // value edit is checked after the field has been focused once and has since lost focus, so
        // typing never shows errors mid-entry.
        if (entry.hasBeenValidated || (entry.hasValueChanged && !hasEmailFocus && emailHadFocus)) {
            validationTriggerKey++
        }
    }

    Column(modifier = Modifier) {
        LabelTextField(
            modifier = Modifier.onFocusChanged { focusState ->
                hasEmailFocus = focusState.isFocused
                // Only gaining focus sets this, so losing focus leaves it true.
                if (focusState.isFocused) emailHadFocus = true
            },
            label = entry.label,
            input = entry.value.toString(),
            alwaysShowValidationError = entry.hasValueChanged,
            triggerValidationKey = validationTriggerKey,
            keyboardOptions = KeyboardOptions(
                capitalization = if (entry.key == FormKey.Email) KeyboardCapitalization.None else KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = imeAction
            ),
            validate = { text, _ ->
                val error = validator.validateEmail(entry, text)
                FormHelper.updateErrorForKey(entry.key, entry.label, error, form, updateForm)
                error
            },
            onValueChange = {
                FormHelper.updateValueForKey(entry.key, FormValue(it), form, updateForm)
                emailSuggestion = MailCheckHelper.suggestion(it, market.culture)
            },
            onImeKeyAction = onImeKeyAction
        )
        if (emailSuggestion != null)
        {
            // Accepting a suggestion stores it as the value, hides the view and clears focus. If
            // the field was focused, that makes hasEmailFocus false and re-runs the effect above,
            // which re-validates when the entry reports a changed value.
            LabelTextFieldSuggestionView(
                text = emailSuggestion ?: "",
                onDismiss = {
                    emailSuggestion = null
                },
                onSuggestionClick = {
                    FormHelper.updateValueForKey(entry.key, FormValue(emailSuggestion.toString()), form, updateForm)
                    emailSuggestion = null
                    focusManager.clearFocus()
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
