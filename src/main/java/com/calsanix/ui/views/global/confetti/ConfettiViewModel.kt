/*
 * Mirrors the confetti manager's shared party stream into a state flow for the UI. When the UI
 * reports that the animation has finished, it clears both its own state and the manager.
 */
package com.calsanix.ui.views.global.confetti

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party

@HiltViewModel
class ConfettiViewModel @Inject constructor(private val confettiManager: IConfettiManager) : ViewModel() {

    data class ViewState(
        val party: List<Party>? = null
    )

    private val _state: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val state: StateFlow<ViewState> = _state

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime in viewModelScope. Each emission, including null,
            // overwrites the party held in state.
            confettiManager.party.collectLatest { party ->
                _state.update { it.copy(party = party) }
            }
        }
    }

    fun onFinish() {
        // Local state is cleared first, so the UI drops the party even before the manager is told.
        _state.update { it.copy(party = null) }
        confettiManager.clearParty()
    }
}
