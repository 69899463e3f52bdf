/*
 * Handles the billing address form: it exposes the market from settings and an address-saving flag
 * as state, passes the user manager's state through, saves addresses via the user manager, and
 * fetches geocoded suggestions. The saving flag goes up before the launched update and comes down
 * after it returns, whatever the result.
 */
package com.calsanix.ui.views.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.geocode.IGeocodeManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EditBillingSettingsViewModel @Inject constructor(
    settings: ISettings,
    private val userManager: IUserManager,
    private val geocodeManager: IGeocodeManager,
    private val postalCodeValidator: IPostalCodeValidator,
    val validator: IValidator,
) : ViewModel() {

    private val _state = MutableStateFlow(
        EditBillingSettingsState(
            settings.market,
            false
        )
    )
    val state: StateFlow<EditBillingSettingsState> = _state

    internal val userState: StateFlow<UserState> = userManager.state
    fun getUserState() = userState

    fun saveAddress(address: Address, onAddressSaved: () -> Unit) {
        // The flag is set synchronously so the UI shows saving before the coroutine starts. The
        // callback runs only when update returns true, and the flag is cleared in both cases.
        _state.value = state.value.copy(isSavingAddress = true)
        viewModelScope.launch {
            val saved = userManager.update(address)
            if (saved) {
                onAddressSaved()
            }
            _state.value = state.value.copy(isSavingAddress = false)
        }
    }

    /**
     * Holds the latest suggestion, or null; each evaluation overwrites it, so a lookup that finds
     * nothing different clears an earlier suggestion.
     */
    val addressSuggestion = MutableStateFlow<AddressSuggestion?>(null)
    /**
     * Each call launches its own lookup, so with overlapping calls the one that finishes last
     * decides the suggestion.
     */
    fun evaluateNewAddressSuggestions(street: String, postalCode: String, city: String, country: CountryCode) {
        viewModelScope.launch {
            // The postal code check is handed over as a function reference, so the geocode manager
            // decides when to apply it.
            val newSuggestion = geocodeManager.getAddressSuggestions(street, postalCode, city, country, postalCodeValidator::validatePostalCode)
            // Only offer a suggestion that differs from what the user already entered
            addressSuggestion.update {
                if (newSuggestion != null && (newSuggestion.city != city || newSuggestion.postalCode != postalCode)) newSuggestion else null
            }
        }
    }
}
