/*
 * Builds the sign-up form for an external user. The destination composable collects the view
 * model's state, waits until app settings are present, and then hands the state, the validator and
 * the navigation lambdas to a content composable. The content keeps each field's value in saveable
 * state and lays the fields out in a LazyColumn under a sticky header. It passes those same state
 * holders, together with clickCreateUser, to the button item. Back presses only raise a shared
 * flag, and the unsaved-changes dialog then either navigates up or clears that flag.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketListScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListOrigin
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.IValidator

import org.threeten.bp.LocalDate

@Destination
@Composable
fun CreateExternalUserScreen(
    viewModel: CreateExternalUserViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    // The flag is held in rememberSaveable so an open dialog survives a configuration change. It
    // is created above the early return and shared with the content, which both sets and clears
    // it.
    val showUnsavedChangesAlert = rememberSaveable { mutableStateOf(false) }

    val state = viewModel.state.collectAsState()
    // Until appSettings is non-null nothing is drawn. Because collectAsState triggers
    // recomposition on each emission, the form appears as soon as the settings arrive.
    state.value.appSettings ?: return

    ContentInset(modifier = Modifier.background(color = AppColor.sand20), mainViewModel) {
        val state = viewModel.state.collectAsState()
        // The two dialogs and screens reached from here are opened through the navigator. The
        // market list is opened with SelectMarketListOrigin.OnboardingExternal, and the info sheet
        // is opened with the tapped InfoSheetType.
        CreateExternalUserContent(state = state,
            clickCreateUser = viewModel::clickCreateUser,
            onShowInfoSheet = {
                navigator.navigate(InfoSheetScreenDestination(false, infoSheetType = it))
            },
            navigateToSelectMarketList = {
                navigator.navigate(
                    SelectMarketListScreenDestination(
                        true,
                        true,
                        SelectMarketListOrigin.OnboardingExternal
                    )
                )
            },
            showUnsavedChangesAlert = showUnsavedChangesAlert,
            // Going back asks the user to confirm discarding the entered data
            clickBack = {
                showUnsavedChangesAlert.value = true
            },
            dismiss = {
                navigator.navigateUp()
            },
            validator = viewModel.validator
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CreateExternalUserContent(
    state: State<CreateExternalUserState>,
    clickCreateUser: (email: String, firstName: String, lastName: String, newsletter: Boolean, birthday: LocalDate) -> Unit,
    onShowInfoSheet: (InfoSheetType) -> Unit,
    navigateToSelectMarketList: () -> Unit,
    showUnsavedChangesAlert: MutableState<Boolean>,
    clickBack: () -> Unit,
    dismiss: () -> Unit,
    validator: IValidator
) {
    // Each field value is saved across configuration changes. Birthday starts as null, meaning no
    // date is chosen yet. threeten-bp's LocalDate is Serializable, so rememberSaveable can store
    // it.
    val email = rememberSaveable { mutableStateOf("") }
    val firstName = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    val birthday = rememberSaveable { mutableStateOf<LocalDate?>(null) }
    val newsletter = rememberSaveable { mutableStateOf(false) }
    // The suggestion uses plain remember, unlike the fields, so it resets to null after a
    // configuration change.
    var emailSuggestion = remember { mutableStateOf<String?>(null) }

    // Both values are read once here and passed to the items so they can move focus or hide the
    // keyboard. The keyboard controller can be null.
    val focusManager = LocalFocusManager.current
    val controller = LocalSoftwareKeyboardController.current

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColor.sand10),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // stickyHeader keeps the header pinned while the list scrolls, and it needs the
        // ExperimentalFoundationApi opt-in declared above. The header's back action goes through
        // clickBack, so leaving always passes through the dialog.
        stickyHeader { CreateExternalUserStickyHeader(clickBack = clickBack) }

        item {
            Label_CreateUser()
        }

        item {
            CreateExternalUserEmailItem(
                state = state,
                emailState = email,
                focusManager = focusManager,
                validator = validator,
                keyboardController = controller,
                emailSuggestionState = emailSuggestion
            )
        }

        item {
            CreateExternalUserFirstNameItem(
                state = state,
                firstNameState = firstName,
                focusManager = focusManager,
                validator = validator,
            )
        }

        item {
            // These item functions return values that are invoked with the surrounding
            // LazyItemScope passed as this.
            LastNameItem(
                state = state,
                lastName = lastName,
                focusManager = focusManager,
                validator = validator,
                keyboardController = controller
            )(this)
        }

        item {
            MarketItem(
                state = state,
                navigateToSelectMarketList = navigateToSelectMarketList
            )(this)
        }

        item {
            BirthdayItem(
                state = state,
                birthday = birthday,
                focusManager = focusManager,
                onShowInfoSheet = onShowInfoSheet
            )(this)
        }

        item {
            NewsletterItem(
                newsletter = newsletter,
                onShowInfoSheet = onShowInfoSheet
            )(this)
        }

        item {
            // Content runs with the button item as its receiver. It gets the same MutableState
            // holders that the field items write to, so it works with whatever the user has
            // currently entered.
            with(CreateExternalUserButtonItem(
                validator = validator,
                state = state,
                birthday = birthday,
                focusManager = focusManager,
                keyboardController = controller,
                clickCreateUser = clickCreateUser,
                email = email,
                firstName = firstName,
                lastName = lastName,
                newsletter = newsletter
            )) { Content() }
        }
    }

    // The dialog's onConfirm leaves the screen and drops the entered data, while onDismiss only
    // hides the dialog and keeps the user on the form.
    AnimatedVisibility(visible = showUnsavedChangesAlert.value) {
        // The dialog is placed after the LazyColumn and animates in over the form whenever the
        // shared flag becomes true.
        UnsavedChangesAlertDialog(onConfirm = { dismiss() }, onDismiss = {
            showUnsavedChangesAlert.value = false
        })
    }
}
