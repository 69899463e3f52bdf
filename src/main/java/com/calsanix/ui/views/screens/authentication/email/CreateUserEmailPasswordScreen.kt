/*
 * Collects a password and a birthday for email account creation and passes both, with the email
 * and type held by the view model, to the next destination. The entry composable keeps the form
 * values in saveable MutableStates and hands them to a stateless content composable, which writes
 * to them from the text field, date picker and dialog. A shared showUnsavedChangesAlert flag ties
 * together the top-bar back button, the system back handler and the alert dialog. The first back
 * request raises the dialog, and the screen is popped only through the dialog's confirm action or
 * a second system back press. Continue navigates onward only when the validator reports no errors
 * and a birthday has been picked.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.Constants
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.ui.views.destinations.CreateUserEmailInfoScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.SGDatePicker
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.settings.IValidator
import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

/**
 * Navigation destination that receives its view model and navigator from the destinations library
 * and wires the content's callbacks to navigation.
 */
@Destination
@Composable
fun CreateUserEmailPasswordScreen(viewModel: CreateUserEmailPasswordViewModel, navigator: DestinationsNavigator) {
    // Form values live here rather than in the view model and are remembered as saveable, so they
    // are restored after configuration changes. An empty password and a null birthday mean nothing
    // has been entered yet.
    val password = rememberSaveable { mutableStateOf("") }
    val birthday = rememberSaveable { mutableStateOf<LocalDate?>(null) }
    val showUnsavedChangesAlert = rememberSaveable { mutableStateOf(false) }
    CreateUserEmailPasswordContent(
        state = viewModel.state.collectAsState(),
        password = password,
        birthday = birthday,
        showUnsavedChangesAlert = showUnsavedChangesAlert,
        validator = viewModel.validator,
        clickContinue = {
            val localBirthday = birthday.value
            if (localBirthday != null) {
                // Reached only when a birthday is set, so an unset birthday makes the click do
                // nothing. Email and type are read from the view model state at click time, so the
                // values current at that moment are forwarded.
                val email = viewModel.state
                    .value
                    .email
                navigator.navigate(
                    CreateUserEmailInfoScreenDestination.invoke(
                        type = viewModel.state.value.type,
                        email = email,
                        password = password.value,
                        birthday = localBirthday,
                    ),
                )
            }
        },
        clickBack = { showUnsavedChangesAlert.value = true },
        dismiss = { navigator.popBackStack() },
        onShowInfoDialog = { infoSheetType ->
            navigator.navigate(InfoSheetScreenDestination(false, infoSheetType = infoSheetType))
        },
    )
    // System back is always intercepted. With no dialog showing it raises the unsaved-changes
    // dialog, and a second back press while the dialog is visible pops the screen without
    // confirming.
    BackHandler(enabled = true) {
        if (showUnsavedChangesAlert.value) {
            navigator.popBackStack()
        } else {
            showUnsavedChangesAlert.value = true
        }
    }
}

/**
 * Stateless form body. It reads the view model state and the validator, writes the hoisted
 * MutableStates, and reports user actions through the callbacks only.
 */
@Composable
private fun CreateUserEmailPasswordContent(
    state: State<CreateUserEmailPasswordState>,
    password: MutableState<String>,
    birthday: MutableState<LocalDate?>,
    showUnsavedChangesAlert: MutableState<Boolean>,
    clickContinue: () -> Unit,
    clickBack: (() -> Unit)? = null,
    onShowInfoDialog: (InfoSheetType) -> Unit,
    dismiss: () -> Unit,
    validator: IValidator,
) {
    val focusManager = LocalFocusManager.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // The list's height is bounded by bottomSheetHeightIn, given the system bar insets and current
    // density, and the sand background sits behind every item.
    LazyColumn(
        modifier = Modifier
            .bottomSheetHeightIn(
                systemBars = WindowInsets.systemBars,
                localDensity = LocalDensity.current,
            )
            .background(AppColor.sand10),
    ) {
        // As a sticky header the top bar stays pinned while the form scrolls. Its back arrow does
        // nothing when clickBack is null.
        stickyHeader {
            DismissibleTopBar(
                title = stringResource(id = R.string.authentication_general_create_user_email_title),
                onBackClick = { clickBack?.invoke() },
                showBack = true,
            )
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt28.value)) }
        item {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(id = R.string.authentication_general_create_user_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = AppColor.brown70,
                    style = detailText,
                )
                // Bottom padding uses the raw number of the header style's line height as dp, so a
                // 24 sp line height gives 24 dp of space below the email.
                Text(
                    text = state.value.email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = detailHeader.lineHeight.value.dp),
                    textAlign = TextAlign.Center,
                    color = AppColor.brown70,
                    style = detailHeader,
                )
                Text(
                    text = stringResource(id = R.string.authentication_general_create_user_bottom_info),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = AppColor.brown70,
                    style = detailText,
                )
            }
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt28.value)) }
        item {
            // Password input. Validation delegates to validator.validateLength with the configured
            // password length, which lets the validator's state drive the Continue check below.
            // The IME action clears focus and hides the keyboard instead of moving to the date
            // picker.
            LabelTextField(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.Pt24.value)
                    .testTag("password"),
                autoFillTypes = immutableListOf(AutofillType.Password),
                label = R.string.authentication_general_password_field_label,
                onValueChange = { password.value = it },
                onImeKeyAction = {
                    focusManager.clearFocus()
                    softwareKeyboardController?.hide()
                },
                input = password.value,
                validate = { text, error ->
                    validator.validateLength(
                        Constants.Validation.passwordLength,
                        text,
                        error,
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
            )
        }
        // Birthday is read into a local so the nullable value can be formatted and passed as the
        // start value consistently. A null birthday shows an empty string through orEmpty.
        item {
            val localBirthdayValue = birthday.value
            // The date is shown in short format for the selected market's locale. The latest
            // pickable date is sixteen years before today, so if today is 10 March 2024 the latest
            // choice is 10 March 2008. Picking a date stores it and clears focus, and a click
            // opens the birthday info sheet.
            SGDatePicker(
                label = R.string.authentication_general_birthday_field_label,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColor.sand10)
                    .padding(horizontal = Spacing.Pt24.value),
                text = localBirthdayValue
                    ?.toFormat(
                        dateFormat = FormatStyle.SHORT,
                        locale = state.value.selectedMarket.locale,
                    )
                    .orEmpty(),
                onValueChanged = {
                    birthday.value = it
                    focusManager.clearFocus()
                },
                onClick = { onShowInfoDialog(InfoSheetType.Birthday) },
                maxValue = LocalDate.now().minusYears(16),
                startValue = localBirthdayValue,
            )
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt28.value)) }
        item {
            val isEnabled =
                (!validator.state.collectAsState().value.hasEmptyErrors && birthday.value != null)
            // The button is always enabled, so the click handler is what keeps an incomplete form
            // from leaving the screen.
            FilledButton(
                isDark = true,
                modifier = Modifier.fillMaxWidth(),
                titleRes = R.string.general_button_continue,
                isEnabled = true,
                onClick = {
                    if (validator.state.value.hasErrors || birthday.value == null) {
                        // On validation errors or a missing birthday, the focus-manager extension
                        // is asked to show the errors for the focused field, and nothing
                        // navigates.
                        focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(softwareKeyboardController)
                    } else {
                        // Focus is cleared and the keyboard hidden before clickContinue navigates,
                        // so the keyboard is not left open over the next destination.
                        focusManager.clearFocus()
                        softwareKeyboardController?.hide()
                        clickContinue()
                    }
                },
            )
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt20.value)) }
    }
    // The dialog shows whenever the shared flag is true. Confirm pops the screen through dismiss,
    // and dismiss resets the flag, so the next back request raises the dialog again.
    AnimatedVisibility(visible = showUnsavedChangesAlert.value) {
        UnsavedChangesAlertDialog(
            onConfirm = { dismiss() },
            onDismiss = { showUnsavedChangesAlert.value = false },
        )
    }
}
