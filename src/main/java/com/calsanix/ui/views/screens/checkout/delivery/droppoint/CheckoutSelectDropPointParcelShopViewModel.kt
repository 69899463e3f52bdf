/*
 * Holds the UI state for choosing a drop point or parcel shop. It keeps the checkout delivery
 * state passed in from outside, and a State value with the entered postal code and search flags.
 * Each setter replaces State through update with a copied value, so collectors see a new object.
 * setPostalCode reads the current delivery state, so setDeliveryState has to run first for the
 * billing postal-code match to mean anything.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.lifecycle.ViewModel

import com.calsanix.domain.model.settings.ISettings
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState
import com.calsanix.ui.views.screens.settings.IPostalCodeValidator

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CheckoutSelectDropPointParcelShopViewModel @Inject constructor(
    settings: ISettings,
    private val postalCodeValidator: IPostalCodeValidator
): ViewModel() {
    /**
     * Read once at construction, and validatePostalCode uses its country code.
     */
    val market = settings.market

    private var _deliveryState = MutableStateFlow<CheckoutDeliveryState?>(null)
    val deliveryState: StateFlow<CheckoutDeliveryState?> = _deliveryState

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State>
        get() = _state

    fun setDeliveryState(deliveryState: CheckoutDeliveryState) {
        _deliveryState.value = deliveryState
    }

    fun setHasSearchedWithValidQuery(hasSearchedWithValidQuery: Boolean) {
        _state.update { it.copy(hasSearchedWithValidQuery = hasSearchedWithValidQuery) }
    }

    fun setIsSearchingWithBillingAddress(isSearchingWithBillingAddress: Boolean) {
        _state.update { it.copy(isSearchingWithBillingAddress = isSearchingWithBillingAddress) }
    }

    fun setPostalCode(postalCode: String) {
        _state.update {
            // Compared against the billing postal code at this moment only, so a later
            // setDeliveryState does not recompute it. With no delivery state the match is false.
            val doesPostalCodeMatchBillingAddress = postalCode == deliveryState.value?.billingAddress?.postalCode
            it.copy(
                postalCode = postalCode,
                doesPostalCodeMatchBillingAddress = doesPostalCodeMatchBillingAddress
            )
        }
    }

    fun validatePostalCode(postalCode: String) = postalCodeValidator.validatePostalCode(postalCode, market.countryCode)

    data class State(
        val postalCode: String = "",
        private val doesPostalCodeMatchBillingAddress: Boolean = false,
        private val hasSearchedWithValidQuery: Boolean = false,
        private val isSearchingWithBillingAddress: Boolean = false
    )
}
