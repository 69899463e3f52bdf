/*
 * Turns a SnackbarEvent into a SnackbarMessageEvent and emits it on a shared flow that the UI
 * collects. The message and action label are resolved to text through localizedResources first,
 * and every message except a network error is logged.
 */
package com.calsanix.managers.snackbar

import com.calsanix.core.localization.LocalizedResources
import com.calsanix.core.log.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class SnackbarManager @Inject constructor(
    private val localizedResources: LocalizedResources,
) : ISnackbarManager {
    /**
     * With no replay and no buffer, emit suspends until each current collector takes the event,
     * and an event emitted with no collector is lost.
     */
    private val _events = MutableSharedFlow<SnackbarMessageEvent>()
    override val events = _events.asSharedFlow()

    override suspend fun publishEvent(event: SnackbarEvent) {
        val message = event.message.getString(localizedResources)
        val actionLabel = event.actionData?.text?.getString(localizedResources)

        if(event !is SnackbarEvent.NetworkError) {
            Logger.log(message.text)
        }

        _events.emit(SnackbarMessageEvent(
            message = message,
            duration = event.duration,
            showDismiss = event.showDismiss,
            style = event.style,
            actionLabel = actionLabel,
            action = event.actionData?.action,
            onDismiss = event.onDismiss,
        ))
    }
}
