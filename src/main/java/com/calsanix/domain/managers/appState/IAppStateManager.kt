/*
 * Contract for publishing app events and observing them as a shared stream.
 */
package com.calsanix.domain.managers.appState

import kotlinx.coroutines.flow.SharedFlow

interface IAppStateManager {
    val events: SharedFlow<AppEvent>

    fun publishEvent(event: AppEvent)
}
