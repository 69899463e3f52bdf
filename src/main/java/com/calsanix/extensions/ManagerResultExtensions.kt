/*
 * Reports manager errors through the snackbar manager. handlePotentialError returns results
 * unchanged and publishes only for Error results. handleError then picks a network or general
 * error event.
 */
package com.calsanix.extensions

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

suspend fun ManagerResult.Error.handleError(
	snackbarManager: ISnackbarManager,
) {
	// Text is attached only for an ErrorString with a non-null message; otherwise the event
	// carries null text.
	val snackbarMessage =
		if (this is ManagerResult.Error.ErrorString && message != null) {
			message?.let { SnackbarText.StringText(it) }
		} else {
			null
		}
	snackbarManager.publishEvent(
		if (isNoNetworkError) {
			SnackbarEvent.NetworkError(text = snackbarMessage)
		} else {
			SnackbarEvent.Error(text = snackbarMessage)
		},
	)
}

suspend fun <Value> ManagerResult<Value>.handlePotentialError(
	snackbarManager: ISnackbarManager,
) = apply {
	if (this is ManagerResult.Error) {
		handleError(snackbarManager)
	}
}
