/*
 * Exposes the disclaimer manager's state flow directly to the UI and forwards the collapse action
 * to it, keeping no state of its own.
 */
package com.calsanix.ui.views.global.disclaimer

import androidx.lifecycle.ViewModel
import com.calsanix.domain.managers.disclaimer.DisclaimerState
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class DisclaimerViewModel @Inject constructor(private val disclaimerManager: IDisclaimerManager) : ViewModel() {
    val state: StateFlow<DisclaimerState> = disclaimerManager.state

    fun collapse() {
        disclaimerManager.setCollapsedState(true)
    }
}
