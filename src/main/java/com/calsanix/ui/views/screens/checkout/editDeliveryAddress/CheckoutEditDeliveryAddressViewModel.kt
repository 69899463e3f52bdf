/*
 * Builds and holds the checkout delivery-address form and validates it on submit. setForm fills
 * the entries from a CheckoutState. Email and phone come from the information form as read-only
 * labels, names and address come from the selected delivery method, and the country is locked to
 * the market. The navigation flag decides whether the stored street, company, postal code and city
 * are carried over or left blank. updateForm swaps in the user's edited form. submitForm validates
 * the current form, stores the result, and on failure sends the first error's key through events
 * so the screen can scroll to it.
 */
package com.calsanix.ui.views.screens.checkout.editDeliveryAddress

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.ui.views.destinations.CheckoutEditDeliveryAddressScreenDestination
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryHelper
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.CheckoutValidationHelper
import com.calsanix.ui.views.screens.checkout.common.ScrollToValue
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormEntryState
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CheckoutEditDeliveryAddressViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val localizedResources: LocalizedResources,
    val validator: IValidator
) : ViewModel() {
    /**
     * Read once when the view model is created, from the saved-state arguments of this screen's
     * destination.
     */
    private val navArgs: CheckoutEditDeliveryAddressScreenNavArgs =
        CheckoutEditDeliveryAddressScreenDestination.argsFrom(savedStateHandle)

    /**
     * Holds no entries until setForm runs, so collectors see an empty form first.
     */
    private val _form = MutableStateFlow<FormData>(FormData(emptyImmutableList()))
    val form: StateFlow<FormData> = _form

    private val inputNewAddress = navArgs.inputNewAddress

    /**
     * Created with no replay or buffer, so a scroll key emitted while nothing collects events is
     * dropped.
     */
    private val _events = MutableSharedFlow<ScrollToValue.Key>()
    val events: SharedFlow<ScrollToValue.Key> = _events.asSharedFlow()

    /**
     * Rebuilds every entry from scratch, so any edits already held in the form are replaced.
     */
    fun setForm(checkoutState: CheckoutState) {
        val email = checkoutState.information.form.entries
            .find { it.key == FormKey.Email }
            ?.value
            ?.toString() ?: ""
        // The safe cast gives null both when there is no phone entry and when its value is not a
        // phone number; either case falls back to an empty number below.
        val phone = checkoutState.information.form.entries
            .find { it.key == FormKey.Phone }
            ?.value as? FormValue.PhoneNumberValue
        // Null when no shipping method is selected or it is not a delivery. In that case every
        // address-derived field below becomes an empty string.
        val address =
            (checkoutState.delivery.selectedShippingMethod?.method as? SpecifiedShippingMethod.Delivery)?.address

        val newEntries =
            mutableListOf(
                FormEntry(
                    key = FormKey.Email,
                    value = FormValue.StringValue(email),
                    state = FormEntryState.Label
                ),
                FormEntry(
                    key = FormKey.Phone,
                    value = phone ?: FormValue.PhoneNumberValue(
                        checkoutState.market.countryCode, ""
                    ),
                    state = FormEntryState.Label
                ),
                FormEntry(
                    key = FormKey.FirstName,
                    value = FormValue.StringValue(address?.firstName.orEmpty())
                ),
                FormEntry(
                    key = FormKey.LastName,
                    value = FormValue.StringValue(address?.lastName.orEmpty())
                ),
                FormEntry(
                    key = FormKey.Address,
                    value = FormValue.StringValue(if (inputNewAddress) "" else address?.street.orEmpty())
                ),
                FormEntry(
                    key = FormKey.Company,
                    value = FormValue.StringValue(if (inputNewAddress) "" else address?.company.orEmpty()),
                    isOptional = true
                ),
                FormEntry(
                    key = FormKey.PostalCodeAndCity,
                    value = FormValue.PostalCodeAndCityValue(
                        if (inputNewAddress) "" else address?.postalCode.orEmpty(),
                        if (inputNewAddress) "" else address?.city.orEmpty()
                    )
                ),
                FormEntry(
                    key = FormKey.Country,
                    value = FormValue.CountryValue(checkoutState.market.countryCode),
                    state = FormEntryState.Disabled,
                    disabledLabel = CheckoutDeliveryHelper.countryDisabledLabel(
                        checkoutState,
                        localizedResources
                    )
                )
            )

        _form.value = FormData(newEntries.toImmutableList())
    }

    /**
     * Returns true only if the validated form has no entries or no entry has errors. For example,
     * one entry with an error gives false and emits that entry's key.
     */
    fun submitForm(): Boolean {
        val validatedForm = FormValidator(validator).validateAndReturnUpdatedForm(form.value)
        // Stored before the result is decided, so error states are shown whether or not the submit
        // passes.
        _form.value = validatedForm
        if (validatedForm.entries
                .isEmpty() || validatedForm.entries.all { it.errors.isEmpty() }
        ) return true

        // If the helper finds no error entry, nothing is emitted, but false is still returned.
        CheckoutValidationHelper.getFirstErrorInForm(validatedForm)?.let {
            // Emitting is a suspending call, so it runs in a coroutine. The method returns false
            // before the key is delivered.
            viewModelScope.launch {
                _events.emit(ScrollToValue.Key(it.name))
            }
        }
        return false
    }

    /**
     * Replaces the whole form without validating it. Errors stay as passed in until the next
     * submitForm.
     */
    fun updateForm(form: FormData) {
        _form.value = form
    }
}
