/*
 * Renders the checkout screen for editing contact and address information, working on a form held
 * by a separate edit view model. The public screen seeds that view model once from the checkout
 * state. It collects the form and newsletter flag as Compose State and passes them to a stateless
 * content composable together with callbacks. Each block of content is wrapped in
 * ItemContentMapped, which shares one position map with an effect that scrolls to whatever key the
 * view model emits. Submitting writes changes back to the checkout view model only after
 * validation passes, while closing asks for confirmation if anything differs.
 */
package com.calsanix.ui.views.screens.checkout.editInformation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.CountrySelectionSheetView
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.authentication.reusable.NewsletterSignupCheckbox
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntryState
import com.calsanix.ui.views.screens.checkout.form.FormHelper
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.IValidator

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Stateless body of the screen: it reads form values from State and reports every change through
 * the callbacks, so the caller owns all state.
 */
@Composable
private fun CheckoutEditInformationContent(
    formState: State<FormData>,
    isNewsletterCheckedState: State<Boolean>,
    checkoutState: CheckoutState,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    scrollState: ScrollState,
    market: Market,
    submitForm: () -> Unit,
    updateForm: (FormData) -> Unit,
    toggleNewsletter: (Boolean) -> Unit,
    showInfoSheet: (InfoSheetType) -> Unit,
    showCountrySelection: () -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    evaluateNewAddressSuggestions: ((String, String, String, CountryCode) -> Unit)? = null,
    dismiss: () -> Unit,
    validator: IValidator,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Wraps the injected validator and is handed to the editable entries view, which runs the
    // per-field checks.
    val formValidator = FormValidator(validator)

    // Logged-in users get label entries shown separately as read-only
    val editableEntries =
        if (checkoutState.isLoggedIn) {
            // Reading formState.value here subscribes this composable to form changes, so both
            // lists are rebuilt on every edit.
            formState.value.entries.filter { it.state != FormEntryState.Label }.toImmutableList()
        } else {
            // Guests see every entry as editable, Label entries included, and get an empty
            // read-only list.
            formState.value.entries
        }
    // Together the two lists split the entries by Label state: a logged-in form with 5 entries, 2
    // of them Label, gives 3 editable and 2 read-only, while the same form for a guest gives 5 and
    // 0.
    val nonEditableEntries =
        if (checkoutState.isLoggedIn) {
            formState.value.entries.filter { it.state == FormEntryState.Label }.toImmutableList()
        } else {
            emptyImmutableList()
        }
    // The outer column does not scroll, so the top bar stays fixed while only the inner column
    // moves.
    Column(
        modifier = Modifier
            .background(AppColor.sand10)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        DismissibleTopBar(
            titleRes = R.string.edit_information,
            onCloseClick = dismiss,
        )
        // Uses the same scrollState that the event effect animates, which is what makes
        // scroll-to-key requests move this content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.Spacer.rawValue,
            ) {
                Spacer(Modifier.height(30.dp))
            }
            CheckoutEditNonEditableEntriesView(
                itemPositionMap = itemPositionMap,
                nonEditableEntries = nonEditableEntries,
            )
            CheckoutEditEditableEntriesView(
                itemPositionMap = itemPositionMap,
                editableEntries = editableEntries,
                market = market,
                focusManager = focusManager,
                controller = keyboardController,
                formValidator = formValidator,
                formState = formState,
                updateForm = updateForm,
                showCountrySelection = showCountrySelection,
                addressSuggestion = addressSuggestion,
                evaluateNewAddressSuggestions = evaluateNewAddressSuggestions,
            )
            // Only guests get the checkbox, so for a logged-in user the newsletter flag keeps the
            // value seeded from the checkout state.
            if (!checkoutState.isLoggedIn) {
                ItemContentMapped(
                    itemPositionMap = itemPositionMap,
                    key = CheckoutItem.InformationNewsletter.rawValue,
                ) {
                    NewsletterSignupCheckbox(
                        isChecked = isNewsletterCheckedState.value,
                        horizontalPadding = 0.dp,
                        onToggle = { toggleNewsletter(it) },
                        showInfoSheet = showInfoSheet,
                    )
                }
            }
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.Spacer.rawValue,
            ) {
                Spacer(Modifier.height(20.dp))
            }
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.SubmitButton.rawValue,
            ) {
                // Always enabled: validation happens on click inside submitForm rather than by
                // disabling the button.
                FilledButton(
                    isDark = true,
                    modifier = Modifier
                        .fillMaxWidth(),
                    titleRes = if (checkoutState.isLoggedIn) {
                        R.string.save_changes
                    } else {
                        R.string.continue_
                    },
                    isEnabled = true,
                    horizontalPadding = 0.dp,
                    onClick = submitForm,
                )
            }
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.Spacer.rawValue,
            ) {
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Entry point that wires three view models and the navigator into the content, the country sheet
 * and the unsaved-changes dialog.
 */
@Composable
fun CheckoutEditInformationScreen(
    mainViewModel: MainViewModel,
    checkoutViewModel: CheckoutViewModel,
    editInformationViewModel: CheckoutEditInformationViewModel,
    navigator: DestinationsNavigator,
) {
    // A snapshot taken at this recomposition: the callbacks below compare against this captured
    // value.
    val checkoutState = checkoutViewModel.state.collectAsState().value

    // Kept as State, not unwrapped, so the callbacks read the latest form when they run rather
    // than the form from when they were created.
    val formState = editInformationViewModel.form.collectAsState()
    val isNewsletterCheckedState =
        editInformationViewModel.isNewsletterChecked.collectAsState()

    val scrollState = rememberScrollState()

    // Remembered across recompositions, so positions recorded by ItemContentMapped go into the
    // same flow that the scroll effect reads.
    val itemPositionMap = remember { MutableStateFlow(ItemPositionMap()) }

    // Plain remember, so the country sheet closes after a configuration change, unlike the
    // unsaved-changes alert below.
    val isShowingCountrySelection = remember {
        mutableStateOf(false)
    }
    // rememberSaveable keeps the alert open across configuration changes and process recreation.
    var showUnsavedChangesAlert = rememberSaveable {
        mutableStateOf(false)
    }

    // Keyed on a constant, so this runs once per entry into composition and seeds the edit view
    // model from the checkout state; the checkout view model is touched again only in the submit
    // callback.
    LaunchedEffect(true) {
        editInformationViewModel.setForm(checkoutState.information.form)
        editInformationViewModel.toggleNewsletter(checkoutState.information.subscribeToNewsletter)
    }

    // Scroll to the position of the item the view model asks for
    LaunchedEffect(true) {
        // collectLatest cancels an unfinished scroll when a newer key arrives. A key with no
        // recorded position is ignored, and a fractional position such as 412.7 is truncated to
        // 412 by toInt.
        editInformationViewModel.events.collectLatest { key ->
            itemPositionMap.value.map[key.value]?.let { position ->
                scrollState.animateScrollTo(position.toInt())
            }
        }
    }

    // bottomBarInset is false, so the content is laid out without room reserved for a bottom bar.
    ContentInset(
        mainViewModel = mainViewModel,
        bottomBarInset = false,
    ) {
        // The first arguments are positional, so their order must match the parameter list:
        // submit, update form, toggle newsletter, then the info sheet.
        CheckoutEditInformationContent(
            formState,
            isNewsletterCheckedState,
            checkoutState,
            itemPositionMap,
            scrollState,
            checkoutViewModel.market,
            {
                // A false result leaves the screen open with nothing written back.
                if (editInformationViewModel.submitForm()) {
                    // Writes back only when the form or the newsletter flag differs from the
                    // checkout state; submitting an untouched form just closes the screen.
                    if (!checkoutState.information.form.isIdenticalTo(formState.value) || checkoutState.information.subscribeToNewsletter != isNewsletterCheckedState.value) {
                        // Both values are pushed together even when only one of them changed.
                        checkoutViewModel.updateInformationForm(formState.value)
                        checkoutViewModel.toggleNewsletter(isNewsletterCheckedState.value)
                    }
                    // Runs after every successful validation, whether or not anything was written
                    // back.
                    navigator.popBackStack()
                }
            },
            editInformationViewModel::updateForm,
            editInformationViewModel::toggleNewsletter,
            { infoSheetType ->
                navigator.navigate(InfoSheetScreenDestination(showWithBackButton = false, infoSheetType = infoSheetType))
            },
            showCountrySelection = {
                isShowingCountrySelection.value = true
            },
            addressSuggestion = checkoutViewModel.addressSuggestion,
            evaluateNewAddressSuggestions = checkoutViewModel::evaluateNewAddressSuggestions,
            dismiss = {
                if (formState.value.hasChanges() || checkoutState.information.subscribeToNewsletter != isNewsletterCheckedState.value) {
                    // Dismiss uses hasChanges on the form rather than the isIdenticalTo comparison
                    // used by submit, plus the same newsletter check.
                    showUnsavedChangesAlert.value = true
                } else {
                    // Nothing changed, so the screen closes without a prompt.
                    navigator.popBackStack()
                }
            },
            editInformationViewModel.validator,
        )
    }

    // The sheet opens on the country held in the Country entry. If that entry is missing or holds
    // no CountryValue, the market's country code is used instead.
    val entry = formState.value.entries.find { entry -> entry.key == FormKey.Country }
    val code = (entry?.value as? FormValue.CountryValue)?.value ?: checkoutViewModel.market.countryCode
    // A picked country goes through FormHelper.updateValueForKey into the edit view model's
    // updateForm, the same path typed edits take.
    CountrySelectionSheetView(
        mainViewModel = mainViewModel,
        initialCountry = code,
        isShowing = isShowingCountrySelection,
    ) { country ->
        FormHelper.updateValueForKey(
            key = FormKey.Country,
            value = FormValue.CountryValue(country),
            form = formState.value,
            updateForm = editInformationViewModel::updateForm,
        )
    }

    // Confirming pops the screen without calling the checkout view model, so the edits are
    // discarded; dismissing only hides the dialog.
    AnimatedVisibility(showUnsavedChangesAlert.value) {
        UnsavedChangesAlertDialog(
            onConfirm = {
                navigator.popBackStack()
            },
            onDismiss = {
                showUnsavedChangesAlert.value = false
            }
        )
    }
}
