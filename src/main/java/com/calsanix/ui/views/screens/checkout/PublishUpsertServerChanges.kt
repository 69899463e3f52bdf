/*
 * Shows the server's basket changes as a default snackbar, building its text with the view model's
 * own context.
 */
package com.calsanix.ui.views.screens.checkout

import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

/**
 * Works like publishInitialUpsertServerChanges, but reads CheckoutViewModel.context, so callers
 * pass no Context.
 */
suspend fun CheckoutViewModel.publishUpsertServerChanges(serverChanges: BasketResponse.ServerChanges) {
    snackbarManager.publishEvent(SnackbarEvent.Default(SnackbarText.StringText(serverChanges.buildNotificationMessage(context))))
}
