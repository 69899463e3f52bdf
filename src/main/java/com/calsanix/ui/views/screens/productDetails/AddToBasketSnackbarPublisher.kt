package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

/**
 * Publishes snackbar notifications for basket changes.
 *
 * Displays server-generated messages when items are added to basket.
 *
 * @property viewModel The ProductDetailsViewModel to access snackbar manager
 * @property serverChanges Server response containing change messages
 */
internal class AddToBasketSnackbarPublisher(
    private val viewModel: ProductDetailsViewModel,
    private val serverChanges: BasketResponse.ServerChanges
) {
    /**
     * Builds and publishes the appropriate snackbar event.
     * Uses the view model's context to build the message.
     *
     * @return Unit when snackbar is published
     */
    suspend fun publish() {
        // The message is built from the view model's context, so the text follows that context's
        // current resources.
        val text = serverChanges.buildNotificationMessage(viewModel.context)
        // The built text is published as a default snackbar event with plain string text.
        viewModel.snackbarManager.publishEvent(SnackbarEvent.Default(SnackbarText.StringText(text)))
    }
}
