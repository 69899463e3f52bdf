package com.calsanix.ui.views.screens.checkout

import com.calsanix.ui.views.screens.checkout.common.CheckoutHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Upserts the basket with the user information from state, then syncs the basket
 * and loads orders in parallel.
 */
private suspend fun CheckoutViewModel.runCheckoutTasks(scope: CoroutineScope): List<Any?> {
    val userInformationFromState = CheckoutHelper.getUserInformationFromState(state.value, phoneNumberUtil)
    // The initial upsert runs before the parallel tasks and is skipped entirely when state yields
    // no user information.
    userInformationFromState?.let {
        initialUpsertBasket(it, true, context)
    }

    // Both tasks start together and awaitAll waits for both; if either throws, the other is
    // cancelled and the exception propagates to the caller.
    return listOf(
        scope.async(Dispatchers.IO) { syncBasketWithServer() },
        scope.async(Dispatchers.IO) { loadOrdersInBackground() },
    ).awaitAll()
}
