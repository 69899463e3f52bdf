/*
 * Shows a checkout form for adding or editing a business delivery address, seeded once from the
 * current checkout state. The public composable owns the shared state: the collected form, a
 * remembered position map, the scroll state and the sheet and dialog flags. It passes these with
 * callbacks into the private content composable that lays out the fields. Each key emitted by the
 * view model's events scrolls to the position recorded for that key by ItemContentMapped.
 * Submitting turns the form into an address, hands it to the checkout view model and pops back,
 * while the country sheet writes its choice back into the form.
 */
package com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

@Composable
fun CheckoutEditBusinessDeliveryAddressScreen(
    mainViewModel: MainViewModel,
    checkoutViewModel: CheckoutViewModel,
    businessDeliveryAddressViewModel: CheckoutEditBusinessDeliveryAddressViewModel,
    navigator: DestinationsNavigator,
) {
    // Read as a plain value, so each checkout state change recomposes the screen, but the one-shot
    // effect below only sees the value from the first composition.
    val checkoutState = checkoutViewModel.state.collectAsState().value
    // Kept as a State rather than its value so the submit, dismiss and country callbacks read the
    // form as it is when they run, not as it was when they were created.
    val formState = businessDeliveryAddressViewModel.form.collectAsState()
    // rememberSaveable keeps the unsaved-changes dialog open across configuration changes, unlike
    // the sheet flag below, which uses plain remember and resets to hidden.
    val showingUnsavedChangesAlert = rememberSaveable { mutableStateOf(false) }
    val shippingAddressScrollState = rememberScrollState()
    // This flow is remembered, so positions recorded by ItemContentMapped live in the same
    // instance that the scroll handler reads.
    val itemPositionMap: MutableStateFlow<ItemPositionMap> = remember { MutableStateFlow(ItemPositionMap()) }
    val isShowingCountrySelectionSheet = remember { mutableStateOf(false) }

    // Keyed on a constant, so the form is seeded once per entry into composition; later checkout
    // state updates do not overwrite the user's edits.
    LaunchedEffect(true) {
        businessDeliveryAddressViewModel.setForm(checkoutState)
    }

    // collectLatest cancels a running scroll animation when a newer key arrives. A key with no
    // recorded position is ignored, and a recorded float is truncated by toInt, so 412.7 scrolls
    // to 412.
    LaunchedEffect(true) {
        businessDeliveryAddressViewModel.events.collectLatest { key ->
            itemPositionMap.value.map[key.value]?.toInt()?.let {
                shippingAddressScrollState.animateScrollTo(it)
            }
        }
    }

    ContentInset(
        mainViewModel = mainViewModel,
        topBarInset = false,
        bottomBarInset = true,
    ) {
        // The form and validator live in the address view model, while the market, suggestions and
        // the final address belong to the checkout view model.
        CheckoutEditBusinessDeliveryAddressContent(
            formState,
            checkoutState,
            itemPositionMap,
            shippingAddressScrollState,
            checkoutViewModel.market,
            submitForm = {
                if (businessDeliveryAddressViewModel.submitForm()) {
                    val address = formState.value.toAddress()
                    if (address != null) {
                        checkoutViewModel.updateDeliveryAddress(address)
                        navigator.popBackStack()
                    }
                }
            },
            updateForm = businessDeliveryAddressViewModel::updateForm,
            addressSuggestion = checkoutViewModel.addressSuggestion,
            evaluateNewAddressSuggestions = checkoutViewModel::evaluateNewAddressSuggestions,
            showCountrySelection = {
                isShowingCountrySelectionSheet.value = true
            },
            dismiss = {
                if (formState.value.hasChanges()) {
                    showingUnsavedChangesAlert.value = true
                } else {
                    navigator.popBackStack()
                }
            },
            businessDeliveryAddressViewModel.validator
        )
    }

    // Uses the form's first Country entry when its value is a CountryValue. If that entry is
    // missing or holds another value type, the sheet opens on the market's country.
    val countryCode = formState.value
        .entries
        .firstOrNull { it.key == FormKey.Country }
        ?.value
        ?.let {
            when (it) {
                is FormValue.CountryValue -> it.value
                else -> null
            }
        } ?: checkoutViewModel.market.countryCode

    CountrySelectionSheetView(
        mainViewModel = mainViewModel,
        initialCountry = countryCode,
        isShowing = isShowingCountrySelectionSheet,
        onCountrySelected = { selectedCountryCode ->
            FormHelper.updateValueForKey(
                FormKey.Country,
                FormValue.CountryValue(selectedCountryCode),
                formState.value,
                businessDeliveryAddressViewModel::updateForm
            )
        }
    )

    // Confirming leaves without saving the edits, and dismissing only hides the dialog, keeping
    // the form as it was.
    AnimatedVisibility(visible = showingUnsavedChangesAlert.value) {
        UnsavedChangesAlertDialog(
            onConfirm = {
                navigator.popBackStack()
            },
            onDismiss = {
                showingUnsavedChangesAlert.value = false
            }
        )
    }
}

/**
 * Stateless layout for the form. It receives state and callbacks from the screen and records each
 * item's position into the shared map so the screen can scroll to it.
 */
@Composable
private fun CheckoutEditBusinessDeliveryAddressContent(
    formState: State<FormData>,
    checkoutState: CheckoutState,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    shippingAddressScrollState: ScrollState,
    market: Market,
    submitForm: () -> Unit,
    updateForm: (formData: FormData) -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    evaluateNewAddressSuggestions: ((
        addressLine: String,
        city: String,
        postalCode: String,
        countryCode: CountryCode
    ) -> Unit)? = null,
    showCountrySelection: () -> Unit,
    dismiss: () -> Unit,
    validator: IValidator,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Wraps the view model's validator; it is created anew on every recomposition because it is
    // not remembered.
    val formValidator = FormValidator(validator)

    // The title reads "add" unless the selected shipping method is a Delivery that already has an
    // address. A null method, another method type or a Delivery with a null address all give the
    // add title.
    val title = when ((checkoutState.delivery.selectedShippingMethod?.method as? SpecifiedShippingMethod.Delivery)?.address) {
        null -> {
            R.string.title_add_address
        }
        else -> {
            R.string.title_edit_address
        }
    }

    // Follows the same test as the title, so the button reads save for a new address and update
    // for an existing one.
    val submitButtonTitle = when ((checkoutState.delivery.selectedShippingMethod?.method as? SpecifiedShippingMethod.Delivery)?.address) {
        null -> {
            R.string.action_save_address
        }
        else -> {
            R.string.action_update_address
        }
    }

    // Splits the entries by state, keeping their order: entries in the Label state are shown
    // read-only and every other state is editable.
    val editableEntries = formState.value.entries
        .filter { it.state != FormEntryState.Label }
        .toImmutableList()

    val nonEditableEntries = formState.value.entries
        .filter { it.state == FormEntryState.Label }
        .toImmutableList()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bottomSheetFullHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DismissibleTopBar(
            titleRes = title,
            onCloseClick = dismiss
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(shippingAddressScrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 40dp zero-thickness transparent divider used only as a vertical gap above the
            // fields.
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.Spacer.rawValue,
                content = {
                    Divider(
                        modifier = Modifier.height(40.dp),
                        thickness = 0.dp,
                        color = Color.Transparent
                    )
                }
            )

            // Text fields
            CheckoutEditNonEditableEntriesView(
                itemPositionMap = itemPositionMap,
                nonEditableEntries = nonEditableEntries,
            )

            // Editable fields change the form only through updateForm, so the view model's form
            // flow stays the single source that the screen reads back.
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

            // An 8dp gap between the last field and the submit button.
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.Spacer.rawValue,
                content = {
                    Divider(
                        modifier = Modifier.height(8.dp),
                        thickness = 0.dp,
                        color = Color.Transparent
                    )
                }
            )

            // The button is always enabled, so checking the form is left to submitForm in the
            // screen's callback.
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.SubmitButton.rawValue,
                content = {
                    FilledButton(
                        isDark = true,
                        modifier = Modifier.fillMaxWidth(),
                        titleRes = submitButtonTitle,
                        isEnabled = true,
                        horizontalPadding = 0.dp,
                        onClick = submitForm,
                    )
                }
            )

            // A 20dp gap at the bottom so the button does not sit against the end of the
            // scrollable area.
            ItemContentMapped(
                itemPositionMap = itemPositionMap,
                key = CheckoutItem.Spacer.rawValue,
                content = {
                    Divider(
                        modifier = Modifier.height(20.dp),
                        thickness = 0.dp,
                        color = Color.Transparent
                    )
                }
            )
        }
    }
}
