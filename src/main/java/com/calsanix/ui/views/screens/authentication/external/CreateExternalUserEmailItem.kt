/*
 * Renders the e-mail row of the external user creation list, but only while the partial creation
 * request has no e-mail. Each keystroke writes the text into emailState and asks MailCheckHelper
 * for a suggestion based on the selected market's culture. A non-null suggestion shows a
 * suggestion view below the field. Accepting the suggestion copies it into the field, clears it,
 * and ends editing. Dismissing it only clears it. Validation checks the text against the state's
 * list of e-mails already in use.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.managers.mailcheck.MailCheckHelper
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.input.LabelTextFieldSuggestionView
import com.calsanix.ui.views.screens.settings.IValidator

@Composable
internal fun LazyItemScope.CreateExternalUserEmailItem(
    state: State<CreateExternalUserState>,
    emailState: MutableState<String>,
    focusManager: FocusManager,
    validator: IValidator,
    keyboardController: SoftwareKeyboardController?,
    emailSuggestionState: MutableState<String?>
) {
    // If the request already holds an e-mail, neither the field nor a pending suggestion is shown,
    // and emailState is left untouched.
    if (state.value.partialUserCreationRequest?.email == null) {
        // Recreate the field whenever the list of e-mails already in use changes
        key(state.value.inUseEmails) {
            // The validate lambda reads state.value.inUseEmails each time it is called, so it
            // always checks against the current list rather than the one seen at first
            // composition.
            LabelTextField(
                autoFillTypes = immutableListOf(AutofillType.EmailAddress, AutofillType.Username),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.Pt24.value),
                input = emailState.value,
                label = R.string.create_user_screen_email_hint,
                onValueChange = remember(emailState, state) {
                    {
                        emailState.value = it
                        // Whatever the helper returns for the new text replaces the previous
                        // suggestion, including null, so a stale hint never outlives the edit.
                        emailSuggestionState.value =
                            MailCheckHelper.suggestion(it, state.value.selectedMarket.culture)
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                onImeKeyAction = remember(focusManager) {
                    {
                        // Next on the keyboard moves focus downward to the following field in the
                        // list.
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                },
                backgroundColor = AppColor.sand20,
                validate = remember(validator, state) {
                    { text, validate ->
                        validator.validateEmail(text, validate, state.value.inUseEmails)
                    }
                }
            )
        }

        // The suggestion view is shown only while a suggestion is non-null. Both of its actions
        // set the suggestion to null, which removes the view on the next recomposition.
        emailSuggestionState.value?.let {
            LabelTextFieldSuggestionView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.Pt24.value),
                text = it,
                onSuggestionClick = remember(emailState, focusManager, keyboardController) {
                    {
                        // This reads the state again instead of the captured `it`, because the
                        // lambda is remembered without the suggestion as a key and `it` could be
                        // stale. If the suggestion was cleared in the meantime, the typed text is
                        // kept.
                        emailState.value = emailSuggestionState.value ?: emailState.value
                        emailSuggestionState.value = null

                        // Accepting ends editing. If keyboardController is null, hiding the
                        // keyboard is simply skipped.
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }
                },
                onDismiss = remember {
                    {
                        // Dismissing leaves whatever the user typed unchanged.
                        emailSuggestionState.value = null
                    }
                }
            )
        }
    }
}
