/*
 * Renders the checkout receipt step for a shopper whose email already has an account: a header,
 * the email from state, a password field, an optional forgot-password link, and log-in and back
 * buttons. The password lives only in this composable and is shared with PasswordContent through
 * one MutableState, so the log-in click reads whatever the field last wrote. The caller's
 * CheckoutReceiptState decides whether the link appears and whether the log-in button shows
 * progress. Every user action is reported back through the passed-in callbacks.
 */
package com.calsanix.ui.views.screens.checkout.receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.buttons.PlainButtonStyle
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.settings.IValidator

@Composable
fun CheckoutReceiptCreateUserExistingEmail(
    addBasketToAccount: (String, String, Boolean) -> Unit,
    state: CheckoutReceiptState,
    navigateToFrontPage: () -> Unit,
    clickForgotPassword: (email: String) -> Unit,
    validator: IValidator
) {
    // Kept with rememberSaveable so a rotation or recreation doesn't wipe the typed password; it
    // starts empty.
    val password: MutableState<String> = rememberSaveable { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Resolved during composition because stringResource is composable and can't be called inside
    // the onClick lambda below.
    val screenName = stringResource(R.string.checkout_receipt_create_user_screen_name)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand20)
            .padding(horizontal = 20.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.checkout_receipt_create_user_screen_header),
            modifier = Modifier.fillMaxWidth(),
            color = AppColor.brown80,
            textAlign = TextAlign.Center,
            style = gibsonTypography.h2
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            color = AppColor.brown80,
            text = stringResource(R.string.checkout_receipt_create_user_existing_header_text),
            textAlign = TextAlign.Center,
            style = detailText
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Shows the email the caller already holds in state; this screen gives no way to edit it.
        Text(
            modifier = Modifier.fillMaxWidth(),
            color = AppColor.brown80,
            text = state.email,
            textAlign = TextAlign.Center,
            style = detailHeader
        )

        Spacer(modifier = Modifier.height(32.dp))

        // PasswordContent writes into this same MutableState, so password.value holds the current
        // input when log-in is tapped.
        PasswordContent(state = password, validator = validator)

        // The forgot-password link appears only once the caller sets userOrPasswordWrong, and it
        // passes state.email along.
        if (state.userOrPasswordWrong) {
            PlainButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.checkout_receipt_create_user_forgot_password),
                enabled = true,
                style = PlainButtonStyle.PlainLinkStyle,
                onClick = {
                    keyboardController?.hide()
                    clickForgotPassword(state.email)
                }
            )

            Spacer(modifier = Modifier.height(32.dp))
        }

        // The button stays enabled throughout; isSynchronizing follows
        // state.userClickedCreateUser, so the caller controls the progress display.
        FilledButton(
            isDark = true,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.checkout_receipt_create_user_log_in),
            isEnabled = true,
            isSynchronizing = state.userClickedCreateUser,
            onClick = {
                focusManager.clearFocus()
                keyboardController?.hide()
                addBasketToAccount(screenName, password.value, true)
            }
        )

        // The click clears focus and hides the keyboard first, then passes the screen name, the
        // current password and true to addBasketToAccount.
        Spacer(modifier = Modifier.height(16.dp))

        // Navigation goes straight to the caller's callback with no local cleanup.
        OutlinedButton(
            isDark = true,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.checkout_receipt_create_user_back_button),
            isEnabled = true,
            onClick = navigateToFrontPage
        )
    }
}

/**
 * Takes the hoisted MutableState rather than a value and a callback, so it both reads and writes
 * the password directly.
 */
@Composable
private fun PasswordContent(state: MutableState<String>, validator: IValidator) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The field uses a password autofill hint and the password keyboard type. The IME action
    // clears focus and hides the keyboard rather than moving on. Validation is delegated to
    // validator.validateNonEmpty.
    LabelTextField(
        modifier = Modifier.fillMaxWidth(),
        autoFillTypes = immutableListOf(AutofillType.Password),
        label = R.string.password,
        input = state.value,
        onValueChange = { state.value = it },
        validate = validator::validateNonEmpty,
        onImeKeyAction = {
            focusManager.clearFocus()
            keyboardController?.hide()
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next
        ),
        backgroundColor = AppColor.sand10
    )
}
