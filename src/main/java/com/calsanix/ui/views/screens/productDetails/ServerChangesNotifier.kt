/*
 * Publishes a default snackbar whose text is built from the server's basket changes, using the
 * view model's context to produce the string.
 */
package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

class ServerChangesNotifier(
    private val viewModel: ProductDetailsViewModel,
    private val serverChanges: BasketResponse.ServerChanges
) {
    suspend operator fun invoke() {
        // Goes through snackbarManager, whereas BasketChangeNotifier uses snackbarService.
        viewModel.snackbarManager.publishEvent(
            SnackbarEvent.Default(
                text = SnackbarText.StringText(serverChanges.buildNotificationMessage(viewModel.context))
            )
        )
    }
}
