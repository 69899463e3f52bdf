/*
 * Exposes disclaimer state as a flow that changes when a page is selected, the bar is collapsed or
 * the state is reset.
 */
package com.calsanix.domain.managers.disclaimer

import com.calsanix.domain.model.disclaimer.DisclaimerPage

import kotlinx.coroutines.flow.StateFlow

interface IDisclaimerManager {
    val state: StateFlow<DisclaimerState>

    fun apply(page: DisclaimerPage?)

    fun resetState()

    fun setCollapsedState(isCollapsed: Boolean)
}
