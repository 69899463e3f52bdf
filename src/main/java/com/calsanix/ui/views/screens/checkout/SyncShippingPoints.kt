/*
 * Refreshes shipping and drop-point options for the current billing address, marking the delivery
 * box editable before the search and clearing its loading flag afterwards.
 */
package com.calsanix.ui.views.screens.checkout

import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState
import kotlinx.coroutines.flow.update

/**
 * Synchronizes shipping and drop point options with the current basket information.
 */
internal suspend fun CheckoutViewModel.syncShippingPoints() {
    _state.update {
        it.copy(
            delivery = it.delivery.copy(
                state = CheckoutBoxState.Editable,
            ),
        )
    }
    // State is read again here, so the search uses the billing address as it is after the first
    // update.
    searchShippingAndDropPoints(state.value.delivery.billingAddress)
    // This runs only when the search returns normally; if it throws or is cancelled, isLoading
    // keeps its earlier value.
    _state.update {
        it.copy(
            delivery = it.delivery.copy(
                isLoading = false,
            ),
        )
    }
}
