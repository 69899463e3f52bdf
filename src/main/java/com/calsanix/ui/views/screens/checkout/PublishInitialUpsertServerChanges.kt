/*
 * Shows the server's basket changes as a default snackbar, building its text with a Context the
 * caller supplies.
 */
package com.calsanix.ui.views.screens.checkout

import android.content.Context
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

/**
 * The Context is an argument rather than the view model's own, so the caller decides which one
 * builds the message.
 */
suspend fun CheckoutViewModel.publishInitialUpsertServerChanges(serverChanges: BasketResponse.ServerChanges, context: Context) {
    snackbarManager.publishEvent(SnackbarEvent.Default(SnackbarText.StringText(serverChanges.buildNotificationMessage(context))))
}
