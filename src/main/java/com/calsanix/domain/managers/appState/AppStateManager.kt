/*
 * Broadcasts app-wide events to collectors through a shared flow. Each event is emitted from its
 * own coroutine on an IO scope, so publishEvent returns without suspending the caller.
 */
package com.calsanix.domain.managers.appState

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class AppStateManager @Inject constructor() : IAppStateManager {

    /**
     * With no replay and no extra buffer, an event emitted while nobody collects is dropped.
     * Otherwise emit suspends until every subscriber has taken it.
     */
    private val _events = MutableSharedFlow<AppEvent>()
    override val events: SharedFlow<AppEvent> = _events.asSharedFlow()

    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override fun publishEvent(event: AppEvent) {
        // Each event gets its own launch on a multi-threaded dispatcher, so events published close
        // together may arrive out of order.
        scope.launch {
            _events.emit(event)
        }
    }
}
