/*
 * Collects the first name, last name and newsletter choice for an email sign-up, shows the current
 * market, and asks the view model to create the user with these plus the email, password and
 * birthday already held in its state. The text and checkbox values live in saveable local state
 * and are passed as MutableState into the content composable, which writes them on input. The view
 * model's state and validator drive the button's enabled and progress look. A long-running effect
 * listens for view model events and, once creation completes, navigates to the basket or profile
 * depending on the state's type. Leaving the screen goes through an unsaved-changes alert shared
 * by the top bar, the system back button and the dialog.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.ui.views.destinations.BasketScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.ProfileScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketListDialogScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.dropdown.SGDropdownButton
import com.calsanix.ui.views.reusable.dropdown.SGDropdownButtonStyle
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListOrigin
import com.calsanix.ui.views.screens.authentication.reusable.NewsletterSignupCheckbox
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.settings.IValidator

import kotlinx.coroutines.flow.collectLatest

@Destination
@Composable
fun CreateUserEmailInfoScreen(
    viewModel: CreateUserEmailInfoViewModel,
    navigator: DestinationsNavigator,
) {
    // The constant key starts the collector once when the screen enters composition and never
    // restarts it on recomposition. collectLatest cancels the handling of an earlier event if a
    // new one arrives first.
    LaunchedEffect(key1 = true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is CreateUserEmailInfoEvent.CreateUserCompleted -> {
                    // The type is read from the view model's state at the moment the event
                    // arrives, not from the collected Compose state. Types other than Basket,
                    // CreateFromProfile and LoginFromProfile cause no navigation here.
                    if (viewModel.state.value.type == WelcomeLoginOptionsType.Basket) {
                        // popUpTo with inclusive removes the existing basket entry and everything
                        // above it, so the new basket entry takes its place at the top instead of
                        // stacking a duplicate.
                        navigator.navigate(BasketScreenDestination) { popUpTo(BasketScreenDestination.route) { inclusive = true } }
                    } else if (viewModel.state.value.type == WelcomeLoginOptionsType.CreateFromProfile || viewModel.state.value.type == WelcomeLoginOptionsType.LoginFromProfile) {
                        // Same pop pattern as the basket branch, but the navigation is done by the
                        // profile route string rather than the destination object.
                        navigator.navigate(ProfileScreenDestination.route) { popUpTo(ProfileScreenDestination.route) { inclusive = true } }
                    }

                }
                else -> {

                }
            }
        }
    }

    // rememberSaveable keeps these values across configuration changes. The view model never sees
    // the names or the newsletter choice until continue is clicked.
    val firstName = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    val newsletter = rememberSaveable { mutableStateOf(false) }
    // This flag is shared by the dialog in the content composable and by the BackHandler below, so
    // both act on the same alert state.
    val showUnsavedChangesAlert = rememberSaveable { mutableStateOf(false) }

    // Collecting as State makes the content recompose on changes. The continue callback reads
    // viewModel.state.value directly to get the latest email, password and birthday.
    val state = viewModel.state.collectAsState()
    val validator = viewModel.validator

    CreateUserEmailInfoContent(
        state = state,
        firstName = firstName,
        lastName = lastName,
        newsletter = newsletter,
        showUnsavedChangesAlert = showUnsavedChangesAlert,
        clickContinue = {
            viewModel.clickCreateUser(
                email = viewModel.state.value.email,
                password = viewModel.state.value.password,
                firstName = firstName.value,
                lastName = lastName.value,
                newsletterSubscribe = newsletter.value,
                birthday = viewModel.state.value.birthday
            )
        },
        clickBack = {
            showUnsavedChangesAlert.value = true
        },
        onShowInfoSheet = { type ->
            navigator.navigate(InfoSheetScreenDestination(false, infoSheetType = type))
        },
        navigateToSelectMarketList = {
            navigator.navigate(
                SelectMarketListDialogScreenDestination(
                    showDescription = true,
                    temporarySelectedMarket = true,
                    origin = SelectMarketListOrigin.OnboardingManual
                )
            )
        },
        dismiss = {
            navigator.popBackStack()
        },
        validator = validator
    )

    // The first back press shows the unsaved changes alert, a second one leaves the screen.
    BackHandler(enabled = true) {
        if (showUnsavedChangesAlert.value) {
            // This branch runs only while the alert is showing. Cancelling the dialog sets the
            // flag back to false, so the next back press shows the alert again.
            navigator.popBackStack()
        } else {
            showUnsavedChangesAlert.value = true
        }
    }
}

/**
 * The opt-in is needed because stickyHeader on LazyListScope is marked experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CreateUserEmailInfoContent(
    state: State<CreateUserEmailInfoState>,
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    newsletter: MutableState<Boolean>,
    showUnsavedChangesAlert: MutableState<Boolean>,
    clickContinue: () -> Unit,
    clickBack: (() -> Unit)? = null,
    onShowInfoSheet: (InfoSheetType) -> Unit,
    navigateToSelectMarketList: () -> Unit,
    dismiss: () -> Unit,
    validator: IValidator,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand10),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // stickyHeader keeps the top bar pinned while the fields scroll beneath it. Because
        // clickBack is nullable, the back arrow does nothing if no callback is passed.
        stickyHeader {
            DismissibleTopBar(
                title = stringResource(R.string.create_user_info_title),
                onBackClick = { clickBack?.invoke() },
                showBack = true,
                showClose = false,
                showDivider = true
            )
        }
        // All form controls sit in a single lazy item, so they are composed and scrolled as one
        // block.
        item {
            // The Next IME action moves focus down to the last-name field.
            LabelTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .padding(horizontal = Spacing.Pt24.value),
                autoFillTypes = immutableListOf(AutofillType.PersonFirstName),
                label = R.string.create_user_info_first_name,
                onValueChange = { firstName.value = it },
                onImeKeyAction = { focusManager.moveFocus(FocusDirection.Down) },
                input = firstName.value,
                validate = { value, index -> validator.validateName(value, index) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            // The keyboard still shows a Next key, but its action clears focus and hides the
            // keyboard instead of moving on.
            LabelTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.Pt24.value),
                autoFillTypes = immutableListOf(AutofillType.PersonLastName),
                label = R.string.create_user_info_last_name,
                onValueChange = { lastName.value = it },
                onImeKeyAction = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                },
                input = lastName.value,
                validate = { value, index -> validator.validateName(value, index) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            // The label joins the two display names, for example "Sweden" and "Swedish" give
            // "Sweden (Swedish)". Tapping it opens the market list with a temporarily selected
            // market.
            SGDropdownButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.Pt24.value)
                    .background(AppColor.sand20),
                text = state.value.selectedMarket.countryDisplayName + " (" + state.value.selectedMarket.languageDisplayName + ")",
                showIcon = true,
                style = SGDropdownButtonStyle.Text,
                onClick = navigateToSelectMarketList
            )
            NewsletterSignupCheckbox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp),
                isChecked = newsletter.value,
                onToggle = { newsletter.value = it },
                showInfoSheet = onShowInfoSheet
            )
            // Enabling depends only on hasEmptyErrors, read from the collected validator state.
            // The click handler then checks hasErrors on the current snapshot, so an enabled
            // button can still stop a submission that has other validation errors.
            FilledButton(
                isDark = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 56.dp),
                titleRes = R.string.create_user_info_submit,
                isEnabled = !validator.state.collectAsState().value.hasEmptyErrors,
                isSynchronizing = state.value.createUserInProgress,
                onClick = {
                    if (validator.state.value.hasErrors) {
                        // On errors, the validation message is shown for the currently focused
                        // field and the user is not created.
                        focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(keyboardController)
                    } else {
                        // Focus is cleared and the keyboard hidden before submitting, so nothing
                        // is left open while createUserInProgress shows the button's synchronizing
                        // state.
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        clickContinue()
                    }
                }
            )
        }
    }

    // The dialog is shown whenever the shared flag is true. Its first callback leaves the screen
    // through dismiss, and its second closes the alert by resetting the flag.
    AnimatedVisibility(visible = showUnsavedChangesAlert.value) {
        UnsavedChangesAlertDialog(
            { dismiss() },
            { showUnsavedChangesAlert.value = false }
        )
    }
}
