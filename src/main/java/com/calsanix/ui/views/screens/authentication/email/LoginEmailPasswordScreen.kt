/*
 * Shows the password step of an email login as a scrolling list sized to a bottom sheet. The
 * public composable keeps the typed password in local state and turns the view model and navigator
 * into plain callbacks. The private content composable draws the pinned top bar, the heading, the
 * password field and two buttons. The email is never typed here; both callbacks read it from the
 * view model's state when they run. The login button's enabled state and click handling both
 * depend on the validator's state.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.ui.views.destinations.ForgotPasswordScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.buttons.PlainButtonStyle
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.text.HeadingText
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordType
import com.calsanix.ui.views.screens.settings.IValidator

@Composable
fun LoginEmailPasswordScreen(
    viewModel: LoginEmailPasswordViewModel,
    navigator: DestinationsNavigator
) {
    // The key is the constant `true`, so the tracking event fires once when the screen enters
    // composition and not on each recomposition.
    LaunchedEffect(true) { Tracking.logPasswordScreenEvent() }

    // The password lives only in this composition, not in the view model, and reaches the view
    // model only as an argument to `clickLogin`.
    val password = remember { mutableStateOf("") }

    // Collecting the state makes changes such as `loginInProgress` recompose the content.
    val state = viewModel.state.collectAsState()
    val validator: IValidator = viewModel.validator

    // The callbacks read `viewModel.state.value` when invoked rather than the collected snapshot,
    // so they always use the current email.
    LoginEmailPasswordContent(
        state = state,
        password = password,
        clickContinue = {
            viewModel.clickLogin(viewModel.state.value.email, password.value)
        },
        clickForgotPassword = {
            navigator.navigate(
                direction = ForgotPasswordScreenDestination(
                    type = ForgotPasswordType.Login,
                    email = viewModel.state.value.email
                )
            )
        },
        clickBack = { navigator.popBackStack() },
        validator = validator
    )
}

/**
 * Holds no state of its own beyond the focus manager and keyboard controller. A null `clickBack`
 * makes the top bar's back action do nothing.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun LoginEmailPasswordContent(
    state: State<LoginEmailPasswordState>,
    password: MutableState<String>,
    clickContinue: () -> Unit,
    clickForgotPassword: () -> Unit,
    clickBack: (() -> Unit)? = null,
    validator: IValidator
) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    LazyColumn(
        modifier = Modifier
            .bottomSheetHeightIn(WindowInsets.systemBars, LocalDensity.current)
            .background(color = AppColor.sand10),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The sticky header keeps the top bar pinned while the rest of the list scrolls.
        stickyHeader {
            DismissibleTopBar(
                title = stringResource(R.string.welcomeBack),
                onBackClick = { clickBack?.invoke() },
                showClose = true,
                showBack = false,
            )
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt24.value)) }
        item {
            HeadingText(
                text = stringResource(id = R.string.enterPasswordToLogin),
            )
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt24.value)) }
        // The IME action is labelled Next, but the handler clears focus and hides the keyboard
        // instead of moving focus. Each value is checked by `validateNonEmpty` with the field's
        // second validate argument passed through.
        item {
            LabelTextField(
                input = password.value,
                label = R.string.password,
                autoFillTypes = immutableListOf(AutofillType.Password),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.Pt24.value)
                    .testTag("password"),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                onValueChange = { value -> password.value = value },
                onImeKeyAction = {
                    focusManager.clearFocus()
                    keyboard?.hide()
                },
                validate = { value, i -> validator.validateNonEmpty(value, i) }
            )
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt16.value)) }
        // Enabling uses `hasEmptyErrors`, but the click checks the broader `hasErrors`. If a
        // filled field still fails validation, the button stays enabled and a tap shows the errors
        // instead of logging in.
        item {
            FilledButton(
                isDark = true,
                modifier = Modifier.fillMaxWidth().testTag("loginButton"),
                isEnabled = !validator.state.collectAsState().value.hasEmptyErrors,
                isSynchronizing = state.value.loginInProgress,
                titleRes = R.string.login,
                onClick = {
                    if (validator.state.value.hasErrors) {
                        // Makes the validation message of the currently focused field visible,
                        // with the keyboard controller passed in.
                        focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(keyboardController = keyboard)
                    } else {
                        // Focus is cleared and the keyboard hidden before login starts, so the
                        // field is no longer being edited while the request runs.
                        focusManager.clearFocus()
                        keyboard?.hide()

                        clickContinue()
                    }
                }
            )
        }
        item { Spacer(modifier = Modifier.height(Spacing.Pt16.value)) }
        item {
            // Hides the keyboard but leaves focus as it is. The forgot-password screen then
            // receives the login type and the current email.
            PlainButton(
                text = stringResource(id = R.string.forgotPasswordLink),
                enabled = true,
                onClick = {
                    keyboard?.hide()
                    clickForgotPassword()
                },
                style = PlainButtonStyle.PlainLinkStyle
            )
        }
        // Trailing space so the last button is not flush with the bottom edge of the sheet.
        item { Spacer(modifier = Modifier.height(Spacing.Pt64.value)) }
    }
}
