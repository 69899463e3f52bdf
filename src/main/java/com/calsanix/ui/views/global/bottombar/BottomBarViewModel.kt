/*
 * Mirrors the manager's bottom bar configuration into a state flow for the UI. Each configuration
 * the manager emits goes through apply, which builds a new BottomBarState from the current one and
 * matches buttons by position. Active route clicks are passed on to the manager.
 */
package com.calsanix.ui.views.global.bottombar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.max

@HiltViewModel
class BottomBarViewModel @Inject constructor(private val bottomBarManager: IBottomBarManager): ViewModel() {

    private val _state = MutableStateFlow(BottomBarState())
    val state: StateFlow<BottomBarState>
        get() = _state

    init {
        viewModelScope.launch {
            bottomBarManager.configuration.collectLatest { configuration ->
                apply(configuration)
            }
        }
    }

    private fun updateButtons(configurationButtons: List<BottomBarButtonConfiguration>, resultButtons: MutableList<BottomBarButtonState>) {
        // Walks to the end of the longer list; for example 2 configured buttons against 4 states
        // updates indices 0 and 1, clears 2 and 3 at i = 2, and i = 3 then matches no branch.
        val count = max(configurationButtons.size, resultButtons.size)

        for (i in 0 until count) {
            if (resultButtons.size > i && configurationButtons.size > i) {
                val configuration = configurationButtons[i]
                val state = resultButtons[i]
                state.apply(configuration)
            } else if (resultButtons.size > i) {
                // Drop every surplus button at once so later indices don't skip any
                resultButtons.subList(i, resultButtons.size).clear()
            } else if (configurationButtons.size > i) {
                // Only reached once every existing state has been matched, so appends land at
                // index i.
                val newItem = BottomBarButtonState(configurationButtons[i])
                resultButtons.add(newItem)
            }
        }
    }

    fun activeRouteClicked() {
        viewModelScope.launch {
            bottomBarManager.activeRouteClicked()
        }
    }

    fun apply(configuration: BottomBarConfiguration?) {
        // A null configuration hides the bar but keeps the last color and buttons.
        var isVisible = false
        var backgroundColor = state.value.backgroundColor
        val buttons = state.value.buttons.toMutableList()

        if (configuration != null) {
            isVisible = configuration.isVisible
            backgroundColor = configuration.backgroundColor
            // Null buttons leave the current button states as they are.
            if (configuration.buttons != null) {
                updateButtons(configuration.buttons, buttons)
            }
        }

        _state.value = state.value.copy(isVisible = isVisible, backgroundColor = backgroundColor, buttons = buttons)
    }
}
