/*
 * Copies each accepted basket into checkout state and, when a billing address is already set,
 * restarts shipping-point syncing so the options follow the new basket.
 */
package com.calsanix.ui.views.screens.checkout

import androidx.lifecycle.viewModelScope
import com.calsanix.domain.model.checkout.Basket
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Applies basket updates to local UI state.
 */
private suspend fun CheckoutViewModel.onBasketUpdate(basket: Basket) {
    // The update applies once the initial upsert has run, or while the user is missing or
    // anonymous, because a null user or null flag still differs from false.
    if (hasInitialUpsertBasketBeenRun || userManager.state.value.user?.isAnonymous != false) {
        _state.update { it.copy(basket = basket) }
        if (state.value.delivery.billingAddress != null) {
            // Cancelling the earlier job first leaves only one sync running, for the most recent
            // basket.
            syncShippingMethodsWithBasketJob?.cancel()
            syncShippingMethodsWithBasketJob = viewModelScope.launch {
                syncShippingPoints()
            }
        }
    }
}
