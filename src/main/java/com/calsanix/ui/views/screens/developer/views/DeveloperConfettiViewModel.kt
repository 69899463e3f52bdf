/*
 * Backs the developer confetti test screen. Each emit method records the chosen type in the view
 * state before handing the work to the injected confetti manager. The collector started in init
 * copies the manager's party flow back into the state. When a party ends while random mode is on,
 * that collector fires another random type, so random confetti keeps playing until the flag is
 * cleared. The market picker writes through the market manager and then stores the choice here.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.confetti.IConfettiManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party

@HiltViewModel
class DeveloperConfettiViewModel @Inject constructor(
    private val settings: ISettings,
    val confettiManager: IConfettiManager,
    private val marketManager: IMarketManager
) : ViewModel() {

    /**
     * confettiType is null after a raw party list was emitted, and market starts from the settings
     * value read at construction.
     */
    data class ViewState(
        val confettiType: IConfettiManager.ConfettiType? = null,
        val party: List<Party>? = null,
        val random: Boolean = false,
        val market: Market
    )

    private val _viewState = MutableStateFlow(ViewState(market = settings.market))
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    init {
        // Mirrors the running party and starts a new random one when it ends in random mode
        viewModelScope.launch {
            confettiManager.party.collectLatest { newParty ->
                _viewState.update { it.copy(party = newParty) }

                // Reads the flag at the moment the party ends, so turning random off lets the
                // running party finish but starts no next one.
                if (newParty == null && _viewState.value.random) {
                    emitRandomConfetti()
                }
            }
        }
    }

    fun emitConfetti(type: IConfettiManager.ConfettiType) {
        _viewState.update { it.copy(confettiType = type) }
        confettiManager.emit(type)
    }

    fun emitParty(party: List<Party>) {
        _viewState.update { it.copy(confettiType = null) }
        confettiManager.emit(party)
    }

    fun emitRandomConfetti() {
        // Any enum entry may be picked, including the one just shown; entries.random() throws if
        // the enum has no entries.
        val item = IConfettiManager.ConfettiType.entries.random()
        _viewState.update { it.copy(confettiType = item) }
        confettiManager.emit(item)
    }

    fun setMarket(market: Market) {
        marketManager.changeMarket(market)
        _viewState.update { it.copy(market = market) }
    }

    fun toggleRandom(isChecked: Boolean) {
        _viewState.value = _viewState.value.copy(random = isChecked)
        // Starts a party only when none is running; otherwise the init collector starts the next
        // one when the current party ends.
        if (_viewState.value.party == null && isChecked) {
            emitRandomConfetti()
        }
    }

}
