package com.calsanix.ui.views.screens.checkout

import com.calsanix.domain.managers.ManagerResult

/**
 * Syncs the basket, reporting any server-side changes as a notification.
 */
internal suspend fun CheckoutViewModel.syncBasketWithServer(): ManagerResult<Boolean> {
    // The callback receives server changes only when the server reports them.
    return basketManager.syncBasket { serverChanges ->
        handleServerChanges(serverChanges)
    }
}
