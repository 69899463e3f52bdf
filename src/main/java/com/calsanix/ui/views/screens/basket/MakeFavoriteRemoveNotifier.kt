/*
 * Shows the remove-from-basket notification for the line item given at construction. It passes the
 * view model's basket manager, action tracking information and context, and takes no arguments
 * itself.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.extensions.domain.showRemoveFromBasketNotification

internal class MakeFavoriteRemoveNotifier(
    private val viewModel: BasketViewModel,
    private val lineItem: LineItem
) {
    suspend operator fun invoke() {
        viewModel.snackbarManager.showRemoveFromBasketNotification(
            viewModel.basketManager,
            lineItem,
            viewModel.actionTrackingInformation,
            viewModel.context,
        )
    }
}
