/*
 * Shows the remove-from-basket notification for one line item through the snackbar manager,
 * passing along the basket manager, the tracking information and the context.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.extensions.domain.showRemoveFromBasketNotification

internal suspend fun BasketViewModel.runRemoveLineItemNotification(lineItem: LineItem) {
    snackbarManager.showRemoveFromBasketNotification(
        basketManager,
        lineItem,
        actionTrackingInformation,
        context
    )
}
