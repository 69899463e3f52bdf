/*
 * Shows the remove-from-basket notification for the line item fixed at construction. It takes the
 * basket manager, action tracking information and context from the view model.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.extensions.domain.showRemoveFromBasketNotification

internal class ChangeBasketQuantityRemoveNotifier(
    private val viewModel: BasketViewModel,
    private val lineItem: LineItem
) {

    suspend operator fun invoke() {
        viewModel.snackbarManager.showRemoveFromBasketNotification(
            viewModel.basketManager,
            lineItem,
            viewModel.actionTrackingInformation,
            viewModel.context
        )
    }
}
