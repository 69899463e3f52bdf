/*
 * Holds the developer screen's selected market, seeded once from settings. setMarket passes the
 * choice to the market manager, then copies it into the state flow the screen observes.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.lifecycle.ViewModel
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class DeveloperScreenViewModel @Inject constructor(
    settings: ISettings,
    private val marketManager: IMarketManager
) : ViewModel() {

    private val _state = MutableStateFlow(DeveloperScreenState(settings.market))
    val state: StateFlow<DeveloperScreenState> = _state

    fun setMarket(newMarket: Market) {
        marketManager.changeMarket(newMarket)

        // This state belongs to this view model only, so the confetti view model's market is not
        // updated by this call.
        _state.value = state.value.copy(market = newMarket)
    }
}
