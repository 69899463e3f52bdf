package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

/**
* Notifies the user of server-side changes that occurred during the basket update.
*
* Builds a notification message from the provided [changes] and publishes it as a default
* snackbar event.
*
* @param changes The [BasketResponse.ServerChanges] describing what changed on the server.
*/
internal suspend fun ContentBlocksViewViewModel.notifyServerChanges(changes: BasketResponse.ServerChanges) {
    // The message is built with the view model's context, so its text follows that context's
    // locale and resources at the moment of publishing.
    snackbarManager.publishEvent(SnackbarEvent.Default(SnackbarText.StringText(changes.buildNotificationMessage(context))))
}
