/*
 * Renders a vertical contact form whose fields write straight into caller-owned MutableState
 * holders, so the caller reads edits from the same objects it passed in. Both name fields use the
 * name validator and move focus down on the keyboard action. Every email edit also asks
 * MailCheckHelper for a correction based on the market's culture. When one exists, a suggestion
 * row appears: accepting it replaces the email and hides the keyboard, while dismissing only
 * clears it. Phone entry is handed to PhoneNumberFieldView.
 */
package com.calsanix.ui.views.reusable.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.calsanix.R
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.managers.mailcheck.MailCheckHelper
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.input.LabelTextFieldSuggestionView
import com.calsanix.ui.views.reusable.input.PhoneNumberFieldView
import com.calsanix.ui.views.screens.settings.IValidator

@Composable
fun ContactInformationFormView(
    validator: IValidator,
    firstName: MutableState<String>,
    lastName: MutableState<String?>,
    email: MutableState<String>,
    phone: MutableState<PhoneNumber?>,
    market: Market,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so it survives recomposition; it stays local to this form, and null means no
    // suggestion row is shown.
    val emailSuggestion = remember { mutableStateOf<String?>(null) }

    Column {
        LabelTextField(
            label = R.string.FIRST_NAME,
            onValueChange = { firstName.value = it },
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Down)
            },
            input = firstName.value,
            validate = { value, markCompleted ->
                validator.validateName(value, markCompleted)
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
                keyboardType = KeyboardType.Text
            )
        )

        // A null last name is shown as an empty string, but any edit stores a non-null string, so
        // once touched it never returns to null here.
        LabelTextField(
            label = R.string.LAST_NAME,
            onValueChange = { lastName.value = it },
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Down)
            },
            input = lastName.value ?: "",
            validate = { value, markCompleted ->
                validator.validateName(value, markCompleted)
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
                keyboardType = KeyboardType.Text
            )
        )

        // Its Done action clears focus and hides the keyboard rather than moving on to the phone
        // field.
        LabelTextField(
            label = R.string.EMAIL,
            onValueChange = {
                email.value = it
                emailSuggestion.value = MailCheckHelper.suggestion(
                    email = it, market.culture
                )
            },
            onImeKeyAction = {
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            input = email.value,
            validate = { value, markCompleted ->
                validator.validateEmail(value, markCompleted)
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Email
            )
        )

        // The row exists only while a suggestion is non-null; the inner fallbacks to an empty
        // string and to the current email only matter if it is cleared before a callback runs.
        emailSuggestion.value?.let {
            LabelTextFieldSuggestionView(
                modifier = Modifier.fillMaxWidth(),
                text = emailSuggestion.value ?: "",
                onDismiss = {
                    emailSuggestion.value = null
                },
                onSuggestionClick = {
                    email.value = emailSuggestion.value ?: email.value
                    emailSuggestion.value = null
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            )
        }

        // Gets the shared focus manager and keyboard controller so its keyboard handling matches
        // the fields above.
        PhoneNumberFieldView(
            market = market,
            validator = validator,
            phone = phone,
            focusManager = focusManager,
            keyboardController = keyboardController
        )
    }
}
