/*
 * Builds a Compose screen for changing the account password. EditPasswordScreen owns the top bar,
 * the back handling and an unsaved-changes dialog, and it hands a shared hasChanges state down to
 * EditPasswordContent. The content writes that flag from its three text fields, and the back and
 * close actions read it to choose between leaving and asking for confirmation. Submitting calls
 * the view model's changePassword with a callback that pops the back stack. The validator's state
 * decides whether the button is enabled and whether a click submits or just reveals errors.
 */
package com.calsanix.ui.views.screens.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.Constants
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.extensions.gesturesDisabled
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.main.MainViewModel

@Composable
fun EditPasswordScreen(
    mainViewModel: MainViewModel,
    viewModel: EditPasswordViewModel,
    navigator: DestinationsNavigator
) {
    // Saved with rememberSaveable, so an open confirmation dialog stays open across configuration
    // changes.
    var showUnsavedChangesAlert by rememberSaveable { mutableStateOf(false) }
    // Kept as the MutableState object rather than a delegated var, so the same instance can be
    // passed to EditPasswordContent, which writes it while this composable reads it.
    val hasChanges = rememberSaveable {
        mutableStateOf(false)
    }

    // Reading the collected value makes the screen recompose whenever the view model emits, so
    // isChangingPassword below stays current.
    val state = viewModel.state.collectAsState().value

    // Intercepts the system back gesture and applies the same rule as the top bar's close button:
    // unsaved input opens the dialog, otherwise the screen is popped.
    BackHandler(enabled = true) {
        if (hasChanges.value) {
            showUnsavedChangesAlert = true
        } else {
            navigator.popBackStack()
        }
    }

    ContentInset(mainViewModel = mainViewModel) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DismissibleTopBar(
                titleRes = R.string.title_changePassword,
                onCloseClick = {
                    if (hasChanges.value) showUnsavedChangesAlert = true
                    else navigator.popBackStack()
                }
            )

            // The confirm field never reaches the view model; only the current and new passwords
            // are forwarded, along with a callback that pops the back stack.
            EditPasswordContent(
                changePassword = { oldPassword: String, newPassword: String ->
                    viewModel.changePassword(
                        oldPassword,
                        newPassword
                    ) { navigator.popBackStack() }
                },
                isLoading = state.isChangingPassword,
                hasChanges = hasChanges,
                validator = viewModel.validator
            )
        }

        // Confirmation dialog if unsaved changes have been made.
        AnimatedVisibility(visible = showUnsavedChangesAlert) {
            // Confirming discards the typed input by leaving the screen, while dismissing only
            // hides the dialog and keeps the fields as they are.
            UnsavedChangesAlertDialog(
                onConfirm = { navigator.popBackStack() },
                onDismiss = { showUnsavedChangesAlert = false }
            )
        }
    }
}

@Composable
fun EditPasswordContent(
    changePassword: (currentPassword: String, newPassword: String) -> Unit,
    isLoading: Boolean,
    hasChanges: MutableState<Boolean>,
    validator: IValidator
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Each field is saveable, so typed values survive recreation and hasChanges is recomputed from
    // them.
    var currentPassword by rememberSaveable { mutableStateOf("") }
    var newPassword by rememberSaveable { mutableStateOf("") }
    var confirmNewPassword by rememberSaveable {
        mutableStateOf("")
    }

    // Reruns whenever any field changes. Typing "a" into the current password sets hasChanges to
    // true, and clearing all three fields sets it back to false.
    LaunchedEffect(currentPassword, newPassword, confirmNewPassword) {
        hasChanges.value =
            currentPassword.isNotEmpty() || newPassword.isNotEmpty() || confirmNewPassword.isNotEmpty()
    }

    // While a request is in flight, gestures are disabled on the whole form, so fields and button
    // cannot be edited or pressed twice.
    Column(
        modifier = Modifier
            .gesturesDisabled(disabled = isLoading)
            .padding(start = 24.dp, top = 48.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LabelTextField(
            label = R.string.label_current_password,
            input = currentPassword,
            onValueChange = { currentPassword = it },
            onImeKeyAction = { focusManager.moveFocus(FocusDirection.Down) },
            validate = { value, id -> validator.validateNonEmpty(value, id) },
            isPassword = true,
            autoFillTypes = immutableListOf(AutofillType.Password),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("currentPassword")
        )

        LabelTextField(
            label = R.string.label_new_password,
            input = newPassword,
            onValueChange = { newPassword = it },
            onImeKeyAction = { focusManager.moveFocus(FocusDirection.Down) },
            validate = { value, id ->
                validator.validateLength(
                    Constants.Validation.passwordLength,
                    value,
                    id
                )
            },
            isPassword = true,
            autoFillTypes = immutableListOf(AutofillType.NewPassword),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("newPassword")
        )

        LabelTextField(
            label = R.string.label_confirm_new_password,
            input = confirmNewPassword,
            onValueChange = { confirmNewPassword = it },
            onImeKeyAction = {
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            isPassword = true,
            validate = { value, id -> validator.validateEqual(value, newPassword, id) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("confirmNewPassword")
        )

        FilledButton(
            isDark = true,
            titleRes = R.string.btn_change_password,
            onClick = {
                if (validator.state.value.hasErrors) {
                    focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(keyboardController)
                } else {
                    keyboardController?.hide()
                    // The keyboard is hidden first so it does not cover the loading state.
                    changePassword(currentPassword, newPassword)
                }
            },
            isEnabled = !validator.state.collectAsState().value.hasEmptyErrors,
            isSynchronizing = isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("changePasswordButton")
                .padding(top = 24.dp)
        )
    }
}
