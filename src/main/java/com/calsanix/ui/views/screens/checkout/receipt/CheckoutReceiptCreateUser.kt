/*
 * Renders the account-creation form shown on the checkout receipt: a title, a disclaimer, the
 * customer's email from the receipt state, a password field, a birthday picker, the privacy policy
 * text, and two buttons. The password and birthday are held as saveable state in the top-level
 * composable and handed as MutableState to the private field composables, which write into them
 * while the create button reads them. Pressing create checks the validator's error flag together
 * with the birthday. It only calls createUser when both pass; otherwise it asks the focus manager
 * to show the validation errors for the focused field.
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
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.SGDatePicker
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.authentication.reusable.PrivacyPolicyTextAndLinkView
import com.calsanix.ui.views.screens.settings.IValidator

import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

@Composable
fun CheckoutReceiptCreateUser(
    state: CheckoutReceiptState,
    market: Market,
    validator: IValidator,
    navigateToFrontPage: () -> Unit,
    createUser: (screenName: String, password: String, allowsMailCommunication: Boolean, birthday: LocalDate) -> Unit,
    showInfoSheet: (InfoSheetType) -> Unit,
) {
    // rememberSaveable keeps the typed password when the activity is recreated. PasswordContent
    // writes to this state and the create button reads it.
    val password = rememberSaveable { mutableStateOf("") }
    // Null means no birthday has been picked yet, and the create button treats that as an error on
    // its own, whatever the validator reports.
    val birthday = rememberSaveable { mutableStateOf<LocalDate?>(null) }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    // The same localized string is shown uppercased as the heading and is also passed as the
    // screenName argument of createUser.
    val screenName = stringResource(R.string.label_create_user_form_title)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand20)
            .padding(horizontal = 20.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = screenName.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = AppColor.brown80,
            style = brandonTypography.h5,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.label_content_disclaimer_description),
            modifier = Modifier.fillMaxWidth(),
            color = AppColor.brown80,
            style = detailText,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Shows the email already present in the receipt state; the form has no field for editing
        // it.
        Text(
            text = state.email,
            modifier = Modifier.fillMaxWidth(),
            color = AppColor.brown80,
            style = detailHeader,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        PasswordContent(password, validator)
        BirthdayContent(market, birthday)
        Spacer(modifier = Modifier.height(32.dp))
        PrivacyPolicyTextAndLinkView(
            modifier = Modifier.fillMaxWidth(),
            textResId = R.string.label_authentication_self_service_privacy_policy,
            showInfoSheet,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The button is always enabled. While state.userClickedCreateUser is true it shows its
        // synchronizing look, but repeated clicks still reach onClick.
        FilledButton(
            isDark = true,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.label_create_user),
            isEnabled = true,
            isSynchronizing = state.userClickedCreateUser,
            horizontalPadding = 0.dp,
            onClick = {
                val hasErrors = validator.state.value.hasErrors || birthday.value == null
                if (!hasErrors) {
                    // Focus is cleared and the keyboard hidden before submitting, so no field
                    // stays in edit mode while the request runs.
                    focusManager.clearFocus()
                    keyboard?.hide()
                    // The let only unwraps the birthday, which the hasErrors check already proved
                    // non-null. Mail communication is always passed as false from this form.
                    birthday.value?.let { birthday ->
                        createUser(screenName, password.value, false, birthday)
                    }
                } else {
                    // Reached, for example, when the password is valid but no birthday is chosen:
                    // hasErrors becomes true through the null check alone, so errors are shown
                    // instead of submitting.
                    focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(
                        keyboardController = keyboard,
                    )
                }
            },
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedButton(
            isDark = true,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.label_return_to_front_page),
            isEnabled = true,
            horizontalPadding = 0.dp,
            onClick = navigateToFrontPage,
        )
    }
}

/**
 * Binds a password text field to the caller's state: each change replaces the whole value, and
 * validation only requires the value to be non-empty. Although the keyboard action is Next,
 * pressing it clears focus and hides the keyboard rather than moving to the birthday picker.
 */
@Composable
private fun PasswordContent(state: MutableState<String>, validator: IValidator) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    LabelTextField(
        modifier = Modifier.fillMaxWidth(),
        autoFillTypes = immutableListOf(AutofillType.Password),
        R.string.label_authentication_password,
        onValueChange = { state.value = it },
        onImeKeyAction = {
            focusManager.clearFocus()
            keyboard?.hide()
        },
        input = state.value,
        isPassword = true,
        validate = { value, resource -> validator.validateNonEmpty(value, resource) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next,
        ),
        backgroundColor = AppColor.sand10,
    )
}

/**
 * Date picker that writes the chosen date into the caller's state and clears focus. The label text
 * is the date in the market's short locale format, or empty before a date is chosen. maxValue is
 * computed on each recomposition as today minus 16 years, so if today is the 10th of a month in
 * year Y, the latest selectable birthday is the 10th of that month in year Y minus 16.
 */
@Composable
private fun BirthdayContent(market: Market, state: MutableState<LocalDate?>) {
    val focusManager = LocalFocusManager.current
    SGDatePicker(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColor.sand10),
        label = R.string.label_authentication_birthday,
        text = state.value?.toFormat(FormatStyle.SHORT, market.locale).orEmpty(),
        startValue = state.value,
        maxValue = LocalDate.now().minusYears(16),
        onValueChanged = {
            state.value = it
            focusManager.clearFocus()
        },
        color = AppColor.sand10,
    )
}
