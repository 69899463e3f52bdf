/*
 * Shows the server-side changes from a basket response as a default snackbar whose message text is
 * built using the view model's context.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.lifecycle.viewModelScope
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import kotlinx.coroutines.launch

internal fun addServerChangesToBasket(
    model: ProductDetailsViewModel,
    changes: BasketResponse.ServerChanges
) {
    // Runs in viewModelScope, so callers need not suspend, and the launch is cancelled if the view
    // model is cleared first.
    model.viewModelScope.launch {
        model.snackbarManager.publishEvent(
            SnackbarEvent.Default(
                SnackbarText.StringText(
                    changes.buildNotificationMessage(model.context)
                )
            )
        )
    }
}
