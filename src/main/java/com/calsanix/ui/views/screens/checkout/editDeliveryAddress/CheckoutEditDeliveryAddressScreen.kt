/*
 * Renders the checkout screen for adding or editing the delivery address, backed by a form in
 * deliveryAddressViewModel that is seeded once from the checkout state. The form's entries are
 * split into read-only label rows and editable fields. Every row is wrapped in ItemContentMapped
 * with a shared ItemPositionMap, so scroll events from the view model, keyed by item, can scroll
 * to the matching row. Submitting validates through the view model, converts the form to an
 * address, hands it to checkoutViewModel and pops the screen. Dismissing with unsaved changes
 * shows a confirm dialog instead. The country sheet writes its choice back into the same form.
 */
package com.calsanix.ui.views.screens.checkout.editDeliveryAddress

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.bottomSheetFullHeight
import com.calsanix.extensions.domain.toAddress
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.CountrySelectionSheetView
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.ItemContentMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.editInformation.CheckoutEditEditableEntriesView
import com.calsanix.ui.views.screens.checkout.editInformation.CheckoutEditNonEditableEntriesView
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
 * Connects three view models and the navigator. Form state lives in deliveryAddressViewModel, the
 * confirmed address goes to checkoutViewModel, and mainViewModel is only passed on to layout and
 * the sheet.
 */
@Composable
fun CheckoutEditDeliveryAddressScreen(
    mainViewModel: MainViewModel,
    checkoutViewModel: CheckoutViewModel,
    deliveryAddressViewModel: CheckoutEditDeliveryAddressViewModel,
    navigator: DestinationsNavigator
) {
    // checkoutState is unwrapped to a plain value, while formState stays a State. The submit and
    // dismiss lambdas therefore read formState.value when they run, so they always see the latest
    // form rather than the one captured at composition.
    val checkoutState = checkoutViewModel.state.collectAsState().value
    val formState = deliveryAddressViewModel.form.collectAsState()
    val scrollState = rememberScrollState()
    // Remembered across recompositions, so the content records into the same map that the scroll
    // collector reads.
    val itemPositionMap = remember { MutableStateFlow(ItemPositionMap()) }

    // rememberSaveable keeps the unsaved-changes alert open across configuration changes. The
    // country sheet flag uses plain remember, so it does not survive them.
    var showUnsavedChangesAlert by rememberSaveable { mutableStateOf(false) }
    val isShowingCountrySelection = remember { mutableStateOf(false) }

    // A constant key means this runs once, on first composition. The form is seeded from the
    // checkout state as it is at that moment, and later checkout updates do not re-seed it.
    LaunchedEffect(true) {
        deliveryAddressViewModel.setForm(checkoutState)
    }
    // Scrolls to the recorded position of the item each event points at
    LaunchedEffect(true) {
        // collectLatest cancels an unfinished scroll animation when a newer event arrives. A key
        // that no row has recorded gives a null offset, and the event is ignored.
        deliveryAddressViewModel.events.collectLatest { key ->
            val offset = itemPositionMap.value.map[key.value]?.toInt()
            offset?.let {
                scrollState.animateScrollTo(it)
            }
        }
    }

    ContentInset(mainViewModel = mainViewModel, topBarInset = false, bottomBarInset = true) {
        val market = checkoutViewModel.market
        CheckoutEditDeliveryAddressContent(
            formState,
            checkoutState,
            itemPositionMap,
            scrollState,
            market,
            submitForm = {
                if (deliveryAddressViewModel.submitForm()) {
                    // If the validated form still cannot be turned into an address, nothing is
                    // saved and the screen stays open.
                    formState.value.toAddress()?.let {
                        checkoutViewModel.updateDeliveryAddress(it)
                        navigator.popBackStack()
                    }
                }
            },
            deliveryAddressViewModel::updateForm,
            checkoutViewModel.addressSuggestion,
            checkoutViewModel::evaluateNewAddressSuggestions,
            showCountrySelection = { isShowingCountrySelection.value = true },
            dismiss = {
                if (formState.value.hasChanges()) {
                    showUnsavedChangesAlert = true
                } else {
                    navigator.popBackStack()
                }
            },
            validator = deliveryAddressViewModel.validator
        )
    }

    // The sheet opens on the country currently in the form. If there is no Country entry, or its
    // value is not a CountryValue, it falls back to the market's country code.
    val selectedCountryCode =
        formState.value.entries
            .find { it.key == FormKey.Country }?.value
            .let { (it as? FormValue.CountryValue)?.value } ?: checkoutViewModel.market.countryCode

    CountrySelectionSheetView(
        mainViewModel = mainViewModel,
        initialCountry = selectedCountryCode,
        isShowing = isShowingCountrySelection,
        onCountrySelected = {
            FormHelper.updateValueForKey(
                key = FormKey.Country,
                value = FormValue.CountryValue(it),
                form = formState.value,
                updateForm = deliveryAddressViewModel::updateForm
            )
        }
    )
    // Confirming leaves without saving. Dismissing only hides the dialog and keeps the edits.
    AnimatedVisibility(showUnsavedChangesAlert) {
        UnsavedChangesAlertDialog(
            onConfirm = { navigator.popBackStack() },
            onDismiss = { showUnsavedChangesAlert = false }
        )
    }
}

/**
 * Does pure layout: it owns no state of its own and reports every action through the passed-in
 * callbacks.
 */
@Composable
private fun CheckoutEditDeliveryAddressContent(
    formState: State<FormData>,
    checkoutState: CheckoutState,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    scrollState: ScrollState,
    market: Market,
    submitForm: () -> Unit,
    updateForm: (FormData) -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    evaluateAddress: ((String, String, String, CountryCode) -> Unit)? = null,
    showCountrySelection: () -> Unit,
    dismiss: () -> Unit,
    validator: IValidator
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // A new FormValidator wraps the view model's validator on each recomposition.
    val formValidator = FormValidator(validator)
    // The cast gives null when no shipping method is selected or when it is not a Delivery method.
    val method =
        checkoutState.delivery.selectedShippingMethod
            ?.method as? SpecifiedShippingMethod.Delivery
    // The "add" headline shows whenever there is no Delivery method or it has no address yet.
    // Otherwise the "edit" headline shows.
    val title =
        if (method?.address == null) R.string.checkout_address_add_headline else R.string.checkout_address_edit_headline
    // Together with nonEditableEntries this partitions the entries by Label state, keeping their
    // original order, so every entry is rendered exactly once.
    val editableEntries =
        formState.value.entries
            .filterNot { it.state == FormEntryState.Label }
            .toImmutableList()
    val nonEditableEntries =
        formState.value.entries
            .filter { it.state == FormEntryState.Label }
            .toImmutableList()

    Column(modifier = Modifier.fillMaxWidth().bottomSheetFullHeight()) {
        DismissibleTopBar(title, dismiss)

        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)
        ) {
            // All three spacers register under the same CheckoutItem.Spacer key, so a scroll event
            // cannot single out one of them.
            ItemContentMapped(
                itemPositionMap,
                CheckoutItem.Spacer.rawValue
            ) {
                Spacer(Modifier.fillMaxWidth().height(48.dp))
            }

            CheckoutEditNonEditableEntriesView(
                itemPositionMap,
                nonEditableEntries
            )
            CheckoutEditEditableEntriesView(
                itemPositionMap,
                editableEntries,
                market,
                focusManager,
                keyboardController,
                formValidator,
                formState,
                updateForm,
                showCountrySelection,
                addressSuggestion,
                evaluateAddress,
            )

            ItemContentMapped(
                itemPositionMap,
                CheckoutItem.Spacer.rawValue,
                content = {
                    Spacer(Modifier.fillMaxWidth().height(32.dp))
                }
            )
            // The button is always enabled. Validation happens only on click, inside submitForm.
            // Both modes use the add-submit label.
            ItemContentMapped(
                itemPositionMap,
                CheckoutItem.SubmitButton.rawValue
            ) {
                FilledButton(
                    isDark = true,
                    modifier = Modifier.fillMaxWidth(),
                    titleRes = R.string.checkout_address_add_submit,
                    isEnabled = true,
                    horizontalPadding = 0.dp,
                    onClick = submitForm
                )
            }

            // This bottom spacer is inside the scrolling column, so the submit button can be
            // scrolled clear of the bottom inset.
            ItemContentMapped(
                itemPositionMap,
                CheckoutItem.Spacer.rawValue
            ) {
                Spacer(Modifier.fillMaxWidth().height(48.dp))
            }
        }
    }
}
