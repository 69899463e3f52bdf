/*
 * Lets the user edit their billing address in Compose. EditBillingSettingsScreen reads user and
 * view state from the view model and holds the country, change flag and dialog flags. It passes
 * these to EditBillingSettingsContent, which keeps one text state per field, seeded from the saved
 * billing address. The content recomputes whether anything differs from what was saved, and its
 * save button goes through saveAddressClick, which either surfaces validation errors or builds an
 * Address for the view model. Back presses and the close button both check the shared change flag
 * and show an unsaved-changes dialog instead of leaving when edits exist.
 */
package com.calsanix.ui.views.screens.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.extensions.gesturesDisabled
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.CountrySelectionSheetView
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.forms.LimitedAddressFormView
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.main.MainViewModel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * With validator errors present, nothing is saved and only the focused field's errors are brought
 * into view; otherwise an Address is built whose first and last name always come from accountInfo,
 * never from the form.
 */
fun saveAddressClick(
    validator: IValidator,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    accountInfo: AccountInfo,
    company: MutableState<String?>,
    street: MutableState<String>,
    postalCode: MutableState<String>,
    city: MutableState<String>,
    country: MutableState<CountryCode>,
    onSaveAddress: (address: Address) -> Unit
) = if (validator.state.value.hasErrors) run {
    focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(
        keyboardController = keyboardController,
    )
} else {
    // keyboardController can be null, in which case hiding is skipped and the save still goes
    // ahead.
    keyboardController?.hide()
    onSaveAddress(
        Address(
            firstName = accountInfo.firstName,
            lastName = accountInfo.lastName,
            company = company.value,
            street = street.value,
            postalCode = postalCode.value,
            city = city.value,
            country = country.value
        )
    )
}

@Composable
fun EditBillingSettingsContent(
    accountInfo: AccountInfo,
    isSavingAddress: Boolean,
    market: Market,
    initialCountry: CountryCode,
    country: MutableState<CountryCode>,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    onSaveAddress: (address: Address) -> Unit,
    evaluateNewAddressSuggestions: (query: String, focusedField: String, zipCode: String, country: CountryCode) -> Unit,
    isShowingCountrySelection: MutableState<Boolean>,
    hasChanges: MutableState<Boolean>,
    validator: IValidator
) {
    val billing = accountInfo.billing
    // Seeds are read only on first composition and survive configuration changes, so later updates
    // to accountInfo do not overwrite what the user typed; company stays nullable while the other
    // fields fall back to an empty string.
    val company = rememberSaveable { mutableStateOf(billing?.company) }
    val street = rememberSaveable { mutableStateOf(billing?.street ?: "") }
    val postalCode = rememberSaveable { mutableStateOf(billing?.postalCode ?: "") }
    val city = rememberSaveable { mutableStateOf(billing?.city ?: "") }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // A field counts as changed if it differs from the saved value, or is filled in where nothing was saved.
    LaunchedEffect(company.value, street.value, postalCode.value, city.value, country.value) {
        // Example: saved street "Main 1" and typed "Main 1" gives no change, while clearing it to
        // "" does; with no saved street, typing "   " is blank and still counts as unchanged.
        // Changing only the country also sets the flag.
        hasChanges.value = billing?.company != null && billing.company != company.value
                || company.value != null && billing?.company == null && company.value!!.isNotBlank()
                || billing?.street != null && billing.street != street.value
                || street.value.isNotBlank() && billing?.street == null
                || billing?.postalCode != null && billing.postalCode != postalCode.value
                || postalCode.value.isNotBlank() && billing?.postalCode == null
                || billing?.city != null && billing.city != city.value
                || city.value.isNotBlank() && billing?.city == null
                || country.value != initialCountry
    }

    // The lambda is rebuilt only when a key changes; because it holds the MutableState objects
    // rather than their values, a click always reads the current text.
    val onClick = remember(
        validator,
        focusManager,
        keyboardController,
        accountInfo,
        company,
        street,
        postalCode,
        city,
        country,
        onSaveAddress
    ) {
        {
            saveAddressClick(
                validator = validator,
                focusManager = focusManager,
                keyboardController = keyboardController,
                accountInfo = accountInfo,
                company = company,
                street = street,
                postalCode = postalCode,
                city = city,
                country = country,
                onSaveAddress = onSaveAddress
            )
        }
    }

    // While a save is in flight, gestures on the whole form are disabled so fields cannot be
    // edited or the button pressed again mid-request.
    Column(
        modifier = Modifier
            .gesturesDisabled(disabled = isSavingAddress)
            .padding(
                start = 24.dp,
                top = 48.dp,
                end = 24.dp,
                bottom = 24.dp
            )
    ) {
        LimitedAddressFormView(
            validator = validator,
            streetAddress = street,
            postalCode = postalCode,
            city = city,
            country = country,
            company = company,
            addressSuggestion = addressSuggestion,
            market = market,
            evaluateNewAddressSuggestions = evaluateNewAddressSuggestions,
            isShowingCountrySelection = isShowingCountrySelection,
        )

        // The button is disabled only for empty-field errors; other validation errors leave it
        // clickable, and the click then takes the error-showing branch of saveAddressClick.
        val validationState = validator.state.collectAsState().value
        FilledButton(
            isDark = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp),
            titleRes = R.string.save,
            isEnabled = !validationState.hasEmptyErrors,
            isSynchronizing = isSavingAddress,
            horizontalPadding = 0.dp,
            onClick = onClick
        )
    }
}

@Composable
fun EditBillingSettingsScreen(
    mainViewModel: MainViewModel,
    viewModel: EditBillingSettingsViewModel,
    navigator: DestinationsNavigator
) {
    // Both flags survive recreation through rememberSaveable, while isShowingCountrySelection and
    // country below use plain remember and return to their seeds.
    val showUnsavedChangesAlert = rememberSaveable { mutableStateOf(false) }
    val hasChanges = rememberSaveable { mutableStateOf(false) }
    // Always enabled, so every system back press passes through the change check instead of
    // popping directly.
    BackHandler(true) {
        if (hasChanges.value) {
            showUnsavedChangesAlert.value = true
        } else {
            navigator.popBackStack()
        }
    }
    val userState = viewModel.userState.collectAsState().value
    val viewState = viewModel.state.collectAsState().value
    val billing = userState.user?.accountInfo?.billing
    val isShowingCountrySelection = remember { mutableStateOf(false) }
    // Seeded once from the saved country or the market's country; later recompositions do not
    // reseed it.
    val country =
        remember { mutableStateOf(billing?.country ?: viewState.market.countryCode) }
    ContentInset(
        mainViewModel = mainViewModel,
        topBarInset = false,
        bottomBarInset = false,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            DismissibleTopBar(
                titleRes = R.string.edit_billing,
                onCloseClick = {
                    if (hasChanges.value) {
                        showUnsavedChangesAlert.value = true
                    } else {
                        navigator.popBackStack()
                    }
                }
            )

            // The form is composed only once account info is available; until then only the top
            // bar is shown.
            userState.user?.accountInfo?.also { accountInfo ->
                EditBillingSettingsContent(
                    accountInfo = accountInfo,
                    isSavingAddress = viewState.isSavingAddress,
                    market = viewState.market,
                    initialCountry = billing?.country ?: viewState.market.countryCode,
                    country = country,
                    addressSuggestion = viewModel.addressSuggestion,
                    onSaveAddress = { address ->
                        viewModel.saveAddress(address) {
                            // Navigation back is handed to saveAddress as a callback, so the
                            // screen stays open until the view model invokes it.
                            navigator.popBackStack()
                        }
                    },
                    evaluateNewAddressSuggestions = viewModel::evaluateNewAddressSuggestions,
                    isShowingCountrySelection = isShowingCountrySelection,
                    hasChanges = hasChanges,
                    validator = viewModel.validator
                )
            }
        }

        // Confirming leaves without saving; dismissing only hides the dialog and keeps the edits.
        AnimatedVisibility(visible = showUnsavedChangesAlert.value, content = {
            UnsavedChangesAlertDialog(
                onConfirm = {
                    navigator.popBackStack()
                },
                onDismiss = {
                    showUnsavedChangesAlert.value = false
                }
            )
        })
    }

    // Placed outside ContentInset so the sheet is not bound by its insets; it writes into the same
    // country state that the form and change check read.
    CountrySelectionSheetView(
        mainViewModel = mainViewModel,
        isShowing = isShowingCountrySelection,
        country = country,
    )
}
