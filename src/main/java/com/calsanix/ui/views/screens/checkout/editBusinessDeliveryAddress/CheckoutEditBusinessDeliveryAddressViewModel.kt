/*
 * Holds the form for editing a business delivery address during checkout. setForm builds the
 * fields from the checkout state, updateForm replaces the form as the user edits it, and
 * submitForm validates it. The form lives in a StateFlow that the screen observes. It has no
 * entries until setForm runs. When validation fails, the key of the first field with an error is
 * sent on a separate SharedFlow so the screen can scroll to it.
 */
package com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.ui.views.destinations.CheckoutEditBusinessDeliveryAddressScreenDestination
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
class CheckoutEditBusinessDeliveryAddressViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val localizedResources: LocalizedResources,
    val validator: IValidator,
) : ViewModel() {
    /**
     * Read once when the view model is built, so the new-address mode is fixed for its lifetime.
     */
    private val navArgs = CheckoutEditBusinessDeliveryAddressScreenDestination.argsFrom(savedStateHandle)

    private val _form = MutableStateFlow(FormData(emptyImmutableList()))

    val form: StateFlow<FormData> = _form

    /**
     * When true, setForm leaves the street, company, postal code and city empty, but still
     * prefills the names.
     */
    private val inputNewAddress = navArgs.inputNewAddress

    /**
     * No replay or buffer is set, so a key emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<ScrollToValue.Key>()

    val events: SharedFlow<ScrollToValue.Key> = _events.asSharedFlow()

    /**
     * Rebuilds every entry from the checkout state and discards any earlier edits held in the
     * form.
     */
    fun setForm(checkoutState: CheckoutState) {
        // If there is no Email entry, the field falls back to an empty string.
        val email = checkoutState.information.form.entries.find {
            it.key == FormKey.Email
        }?.value?.toString() ?: ""
        // This is null when the Phone entry is missing or its value is not a PhoneNumberValue. The
        // Phone entry below then starts empty with the market's country code.
        val phone = (checkoutState.information.form.entries.find {
            it.key == FormKey.Phone
        }?.value as? FormValue.PhoneNumberValue)

        // The address is only taken when the selected shipping method is a Delivery. Otherwise it
        // stays null and every address field starts empty.
        val address = (checkoutState.delivery.selectedShippingMethod?.method as? SpecifiedShippingMethod.Delivery)?.address

        // Email and Phone are shown as labels and Country is disabled. For example, with
        // inputNewAddress true and a saved address of first name "Ana" and street "Main 1",
        // FirstName is "Ana" and Address is "".
        val form = FormData(
            mutableListOf(
                FormEntry(
                    key = FormKey.Email,
                    value = FormValue.StringValue(email),
                    state = FormEntryState.Label,
                ),
                FormEntry(
                    key = FormKey.Phone,
                    value = phone ?: FormValue.PhoneNumberValue(countryCode = checkoutState.market.countryCode, body = ""),
                    state = FormEntryState.Label,
                ),
                FormEntry(
                    key = FormKey.FirstName,
                    value = FormValue.StringValue(address?.firstName ?: ""),
                ),
                FormEntry(
                    key = FormKey.LastName,
                    value = FormValue.StringValue(address?.lastName ?: ""),
                ),
                FormEntry(
                    key = FormKey.Address,
                    value = FormValue.StringValue(
                        if (inputNewAddress) {
                            ""
                        } else {
                            address?.street ?: ""
                        },
                    ),
                ),
                FormEntry(
                    key = FormKey.Company,
                    value = FormValue.StringValue(
                        if (inputNewAddress) {
                            ""
                        } else {
                            address?.company ?: ""
                        },
                    ),
                ),
                FormEntry(
                    key = FormKey.PostalCodeAndCity,
                    value = FormValue.PostalCodeAndCityValue(
                        if (inputNewAddress) {
                            ""
                        } else {
                            address?.postalCode ?: ""
                        },
                        if (inputNewAddress) {
                            ""
                        } else {
                            address?.city ?: ""
                        },
                    ),
                ),
                FormEntry(
                    key = FormKey.Country,
                    value = FormValue.CountryValue(checkoutState.market.countryCode),
                    state = FormEntryState.Disabled,
                    disabledLabel = CheckoutDeliveryHelper.countryDisabledLabel(
                        state = checkoutState,
                        localizedResources = localizedResources,
                    ),
                ),
            ).toImmutableList(),
        )

        // Replacing the value pushes the new form to the screen's collector.
        _form.value = form
    }

    fun submitForm(): Boolean {
        // The result carries per-entry errors.
        val validatedForm = FormValidator(validator = validator).validateAndReturnUpdatedForm(form = _form.value)
        // The validated form is stored even on failure, so the screen can show the errors.
        _form.value = validatedForm

        // Succeeds only when no entry has an error.
        if (validatedForm.entries.all { it.errors.isEmpty() }) {
            return true
        } else {
            // Ask the screen to scroll to the first field with an error
            CheckoutValidationHelper.getFirstErrorInForm(validatedForm)?.let { key ->
                viewModelScope.launch {
                    // This runs in a coroutine, so submitForm has already returned false by the
                    // time the key is emitted.
                    _events.emit(ScrollToValue.Key(key.name))
                }
            }

            return false
        }
    }

    /**
     * Stores the form as given, without validating it. Errors are only recomputed by submitForm.
     */
    fun updateForm(form: FormData) {
        _form.value = form
    }
}
