/*
 * Backs the market list: the state starts from the settings market and the navigation arguments. A
 * click either persists the market through the manager or stores it only as temporary, then marks
 * it as selected. On clearing, onboarding origins log whether the market changed.
 */
package com.calsanix.ui.views.screens.authentication.market

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.AccessMethod
import com.calsanix.domain.model.tracking.CreationForm
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.destinations.SelectMarketListScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SelectMarketListViewModel @Inject constructor(savedStateHandle: SavedStateHandle, private val settings: ISettings, private val marketManager: IMarketManager) : ViewModel() {
    private var marketChanged = false
    private val navArgs = SelectMarketListScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(SelectMarketListState(
        selectedMarket = settings.market,
        showDescription = navArgs.showDescription,
        origin = navArgs.origin,
        temporarySelectedMarket = navArgs.temporarySelectedMarket
    ))
    val state: StateFlow<SelectMarketListState> = _state

    fun clickMarket(market: Market, persist: Boolean) {
        // Only the latest click sets this, compared with the settings market at that moment;
        // choosing the same market again makes it false.
        marketChanged = settings.market != market

        if (persist) {
            marketManager.changeMarket(market)
        } else {
            // A choice that is not persisted leaves the main settings market untouched.
            settings.temporarySelectedMarket = market
        }
        // Copies the current value, so the list, description and origin stay as they were.
        _state.value = state.value.copy(selectedMarket = market)
    }

    override fun onCleared() {
        when (state.value.origin) {
            // These origins log no event.
            SelectMarketListOrigin.Settings, SelectMarketListOrigin.OnboardingGuest -> {}
            SelectMarketListOrigin.OnboardingManual ->
                Tracking.logCreateUserChangeMarketEvent(marketChanged, AccessMethod.Manual, CreationForm.Country)

            // Logs the same event as manual onboarding, but with the Facebook access method.
            SelectMarketListOrigin.OnboardingExternal ->
                Tracking.logCreateUserChangeMarketEvent(marketChanged, AccessMethod.Facebook, CreationForm.Country)
        }
        super.onCleared()
    }
}
