/*
 * Drives the email step of login: the screen collects view-model state, keeps the typed email
 * locally, and hands the Continue click to the view model. It then turns view-model events into
 * navigation to either the create-user or the password screen, carrying the entered email and the
 * state's type. An event that arrives while the soft keyboard is visible is parked and replayed
 * once the keyboard closes. Back handling shows an unsaved-changes dialog first, and a second back
 * pops the screen. LoginEmailContent renders the list with the email field, the mail suggestion
 * and the Next button, which is gated on the validator's state.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.managers.mailcheck.MailCheckHelper
import com.calsanix.ui.views.destinations.CreateUserEmailPasswordScreenDestination
import com.calsanix.ui.views.destinations.LoginEmailPasswordScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Fontsize
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.input.LabelTextFieldSuggestionView
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.settings.IValidator

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun LoginEmailScreen(
    viewModel: LoginEmailViewModel,
    navigator: DestinationsNavigator,
) {
    // Kept as a State object rather than a plain value, so handleEvent reads the type that is
    // current when an event is handled.
    val state = viewModel.state.collectAsState()

    // Plain remember, unlike the dialog flag below, so the typed email is not restored after the
    // activity is recreated.
    val email = remember {
        mutableStateOf("")
    }

    // Saveable, so an open unsaved-changes dialog is still shown after recreation.
    val showUnsavedChangesAlert = rememberSaveable {
        mutableStateOf(false)
    }

    // The delegate reads the State on every access, so the long-running event collector below sees
    // the current keyboard visibility rather than the value from its first composition.
    val isKeyboardOpen by keyboardAsState()

    // Holds at most one pending event; a second event parked before the keyboard closes overwrites
    // the first.
    val eventToFireWhenKeyboardIsClosed = remember {
        mutableStateOf<LoginEmailEvent?>(null)
    }

    // Restarts whenever the parked event or keyboard visibility changes, so an event parked while
    // the keyboard was open runs on the first composition that sees it closed. The parked value is
    // cleared when it runs.
    LaunchedEffect(eventToFireWhenKeyboardIsClosed.value, isKeyboardOpen) {
        if (!isKeyboardOpen) {
            // Cleared before handling, so the restart caused by this write finds null and does not
            // navigate a second time.
            eventToFireWhenKeyboardIsClosed.value?.let { event ->
                eventToFireWhenKeyboardIsClosed.value = null
                handleEvent(
                    event = event,
                    email = email,
                    state = state,
                    navigateToCreateUser = { enteredEmail, type ->
                        navigator.navigate(
                            direction = CreateUserEmailPasswordScreenDestination(
                                type = type,
                                email = enteredEmail,
                            ),
                        )
                    },
                    navigateToPassword = { enteredEmail, type ->
                        navigator.navigate(
                            direction = LoginEmailPasswordScreenDestination(
                                type = type,
                                email = enteredEmail,
                            ),
                        )
                    },
                )
            }
        }
    }

    // handle events
    LaunchedEffect(true) {
        // Keyed on true, so collection starts once and lives as long as the composition.
        // handleEvent does not suspend, so collectLatest never cancels a half-handled event.
        viewModel.events.collectLatest {
            // Navigation is deferred here and carried out by the effect above when the IME inset
            // drops to zero.
            if (isKeyboardOpen) {
                eventToFireWhenKeyboardIsClosed.value = it
            } else {
                // Same navigation lambdas as the replay path; a change to destinations has to be
                // made in both places.
                handleEvent(
                    event = it,
                    email = email,
                    state = state,
                    navigateToCreateUser = { enteredEmail, type ->
                        navigator.navigate(
                            direction = CreateUserEmailPasswordScreenDestination(
                                type = type,
                                email = enteredEmail,
                            ),
                        )
                    },
                    navigateToPassword = { enteredEmail, type ->
                        navigator.navigate(
                            direction = LoginEmailPasswordScreenDestination(
                                type = type,
                                email = enteredEmail,
                            ),
                        )
                    },
                )
            }
        }
    }

    LoginEmailContent(
        state = state,
        email = email,
        showUnsavedChangesAlert = showUnsavedChangesAlert,
        clickContinue = viewModel::continueWithEmail,
        dismiss = navigator::popBackStack,
        clickBack = {
            showUnsavedChangesAlert.value = true
        },
        validator = viewModel.validator,
    )

    // Two-step back: for example, the first press sets the flag and shows the dialog, and a second
    // press while it is still shown pops without confirmation.
    BackHandler(enabled = true) {
        if (showUnsavedChangesAlert.value) {
            navigator.popBackStack()
        } else {
            showUnsavedChangesAlert.value = true
        }
    }
}

@Composable
private fun LoginEmailContent(
    state: State<LoginEmailState>,
    email: MutableState<String>,
    showUnsavedChangesAlert: MutableState<Boolean>,
    clickContinue: (email: String) -> Unit,
    clickBack: (() -> Unit)? = null,
    dismiss: () -> Unit,
    validator: IValidator,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    val focusRequester = remember { FocusRequester() }
    val bringIntoViewRequester = remember {
        BringIntoViewRequester()
    }
    val coroutineScope = rememberCoroutineScope()

    // Null means no suggestion row is shown; it is recomputed on each keystroke and cleared by
    // dismissing or accepting the suggestion.
    var emailSuggestion by remember {
        mutableStateOf<String?>(null)
    }

    // The height is bounded by bottomSheetHeightIn using the system-bar insets, and the list
    // scrolls so the field can be brought into view above the keyboard.
    LazyColumn(
        modifier = Modifier
            .bottomSheetHeightIn(
                systemBars = WindowInsets.systemBars,
                localDensity = LocalDensity.current,
            )
            .background(color = AppColor.sand10),
    ) {
        // Pinned at the top while the list scrolls. When clickBack is null, the back arrow does
        // nothing.
        stickyHeader {
            DismissibleTopBar(
                title = stringResource(id = R.string.app_login_email_screen_title),
                onBackClick = {
                    clickBack?.invoke()
                },
                showClose = true,
            )
        }

        item {
            Spacer(modifier = Modifier.height(Spacing.Pt20.value))
        }

        item {
            Text(
                modifier = Modifier
                    .padding(horizontal = Spacing.Pt24.value)
                    .semantics {
                        heading()
                    },
                text = stringResource(id = R.string.app_login_email_screen_headline),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = TextUnit(Fontsize.Pt32.value, TextUnitType.Sp),
                    fontWeight = FontWeight.W500,
                ),
            )
        }

        item {
            Spacer(modifier = Modifier.height(Spacing.Pt20.value))
        }

        item {
            // Lets autofill offer either stored email addresses or usernames for this field.
            val autoFillTypes = immutableListOf(
                AutofillType.EmailAddress,
                AutofillType.Username,
            )

            // The test tag "username" is what UI tests use to find this field.
            val textFieldModifier = Modifier
                .focusRequester(focusRequester = focusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
                .fillMaxWidth()
                .padding(horizontal = Spacing.Pt24.value)
                .testTag("username")
                .onFocusEvent {
                    // Only gaining focus triggers a scroll. The suspend bringIntoView call needs
                    // the remembered coroutine scope, because focus callbacks are not coroutines.
                    if (it.isFocused) {
                        coroutineScope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                }

            // The validate lambda forwards the field's value and index to validator.validateEmail.
            // The Next button then reads the validator's state flow, not the field itself.
            LabelTextField(
                modifier = textFieldModifier,
                autoFillTypes = autoFillTypes,
                label = R.string.app_common_email_field_hint,
                input = email.value,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                ),
                onValueChange = {
                    email.value = it

                    emailSuggestion =
                        MailCheckHelper.suggestion(it, state.value.selectedMarket.culture)
                },
                validate = { value, index ->
                    validator.validateEmail(
                        email = value,
                        label = index,
                    )
                },
                onImeKeyAction = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                },
            )
        }

        // The item is always present; only its contents depend on emailSuggestion, so the spacer
        // below keeps the layout stable whether a suggestion shows or not.
        item {
            if (emailSuggestion != null) {
                // Accepting a suggestion writes email.value directly, so onValueChange and
                // MailCheckHelper are not run for the replaced text.
                LabelTextFieldSuggestionView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Spacing.Pt24.value),
                    text = emailSuggestion ?: "",
                    onDismiss = {
                        emailSuggestion = null
                    },
                    onSuggestionClick = {
                        email.value = emailSuggestion ?: email.value
                        emailSuggestion = null
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    },
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
        }

        item {
            // The spinner follows state.isLoading. The button is enabled only when the validator
            // reports neither empty-field errors nor other errors.
            FilledButton(
                isDark = true,
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = com.calsanix.authentication.R.string.app_common_next_button_title),
                isSynchronizing = state.value.isLoading,
                isEnabled = !validator.state.collectAsState().value.hasEmptyErrors &&
                    !validator.state.collectAsState().value.hasErrors,
                onClick = {
                    if (validator.state.value.hasErrors) {
                        // When errors exist at click time, the validation message for the focused
                        // field is shown instead of continuing.
                        focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(keyboardController = keyboardController)
                    } else {
                        // Hiding the keyboard before clickContinue means an event that comes back
                        // after the IME has closed is handled at once, while one that comes back
                        // earlier is parked until the inset reaches zero.
                        focusManager.clearFocus()
                        keyboardController?.hide()

                        clickContinue(
                            email.value,
                        )
                    }
                },
            )
        }
        item {
            Spacer(modifier = Modifier.height(Spacing.Pt20.value))
        }
    }

    // Confirming calls dismiss, which the screen binds to popBackStack. Dismissing only hides the
    // dialog and keeps the screen and the typed email.
    AnimatedVisibility(
        visible = showUnsavedChangesAlert.value,
    ) {
        UnsavedChangesAlertDialog(
            onConfirm = {
                dismiss()
            },
            onDismiss = {
                showUnsavedChangesAlert.value = false
            },
        )
    }
}

/**
 * Maps an event to one of two navigation callbacks. It reads email and type when it runs, so a
 * replayed event carries the email as it is at replay time, not at emission.
 */
private fun handleEvent(
    event: LoginEmailEvent,
    email: MutableState<String>,
    state: State<LoginEmailState>,
    navigateToCreateUser: (String, WelcomeLoginOptionsType) -> Unit,
    navigateToPassword: (String, WelcomeLoginOptionsType) -> Unit,
) {
    when (event) {
        is LoginEmailEvent.NavigateToCreateUser -> {
            navigateToCreateUser(email.value, state.value.type)
        }

        is LoginEmailEvent.NavigateToPassword -> {
            navigateToPassword(email.value, state.value.type)
        }
    }
}

/**
 * The keyboard counts as open when the IME bottom inset is above zero pixels; for example, an
 * inset of 0 when the keyboard is hidden gives false. rememberUpdatedState returns the same State
 * object on every recomposition with its value refreshed, so holders of that State always read the
 * latest visibility.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    return rememberUpdatedState(isImeVisible)
}
