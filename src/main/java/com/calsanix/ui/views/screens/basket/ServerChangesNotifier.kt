/*
 * Passes reported server-side basket changes straight to the view model's server-change
 * notification.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.BasketResponse

internal class ServerChangesNotifier(private val viewModel: BasketViewModel) {

    suspend operator fun invoke(changes: BasketResponse.ServerChanges) {
        viewModel.showServerChangeNotification(changes)
    }
}
