/*
 * Forwards server changes reported when going to checkout to the view model's server-change
 * notification.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.BasketResponse

internal class GoToCheckoutServerChangesNotifier(private val viewModel: BasketViewModel) {

    suspend operator fun invoke(changes: BasketResponse.ServerChanges) {
        viewModel.showServerChangeNotification(changes)
    }
}
