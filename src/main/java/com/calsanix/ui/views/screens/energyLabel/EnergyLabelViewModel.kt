/*
 * Reads navigation arguments from the saved state handle once, at construction, and copies them
 * field by field into a state object held in a flow that nothing here updates afterwards.
 */
package com.calsanix.ui.views.screens.energyLabel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calsanix.ui.views.destinations.EnergyLabelScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class EnergyLabelViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Parsed only once, when this ViewModel is created.
     */
    private val navArgs = EnergyLabelScreenDestination.argsFrom(savedStateHandle)
    private val _state = MutableStateFlow(
        EnergyLabelState(
            url = navArgs.url,
            energyLabelUrl = navArgs.energyLabelUrl,
            energyClass = navArgs.energyClass,
            energyConsumption = navArgs.energyConsumption,
        )
    )
    /**
     * Read-only view of the flow, so only this class can emit.
     */
    val state: StateFlow<EnergyLabelState> = _state
}
