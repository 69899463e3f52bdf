/*
 * Turns server-side basket changes into a text message using the view model's context and
 * publishes it as a default snackbar event.
 */
package com.calsanix.ui.views.screens.checkout

import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

/**
 * Publishes a notification describing server-side changes to the basket.
 */
internal suspend fun CheckoutViewModel.publishServerChangesNotification(
    serverChanges: BasketResponse.ServerChanges,
) {
    val message = serverChanges.buildNotificationMessage(context)
    val snackbarEvent = SnackbarEvent.Default(SnackbarText.StringText(message))
    // Showing the message is left to whatever consumes the snackbar manager's events.
    snackbarManager.publishEvent(snackbarEvent)
}
