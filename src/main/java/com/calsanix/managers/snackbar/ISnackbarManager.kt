/*
 * Contract for a source of snackbar events that callers can observe and publish to.
 */
package com.calsanix.managers.snackbar

import kotlinx.coroutines.flow.SharedFlow

interface ISnackbarManager {
    val events: SharedFlow<SnackbarMessageEvent>

    suspend fun publishEvent(event: SnackbarEvent)
}
