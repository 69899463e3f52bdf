/*
 * Holds one flag for a global loading overlay in a state flow, starting hidden. Setting it copies
 * the current state with the new flag.
 */
package com.calsanix.ui.views.global.navigation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class GlobalLoadingManager @Inject constructor() : IGlobalLoadingManager {
    private val _state = MutableStateFlow(GlobalLoadingState(showLoadingOverlay = false))
    override val state: StateFlow<GlobalLoadingState> = _state

    override fun setLoadingState(loading: Boolean) {
        _state.value = state.value.copy(showLoadingOverlay = loading)
    }
}
