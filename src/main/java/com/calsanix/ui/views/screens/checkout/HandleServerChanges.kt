/*
 * Lets non-suspending callers report server-side basket changes by launching the suspending
 * notification publisher in the view model's scope.
 */
package com.calsanix.ui.views.screens.checkout

import androidx.lifecycle.viewModelScope
import com.calsanix.domain.model.checkout.BasketResponse
import kotlinx.coroutines.launch

internal fun CheckoutViewModel.handleServerChanges(serverChanges: BasketResponse.ServerChanges) {
    viewModelScope.launch {
        publishServerChangesNotification(serverChanges)
    }
}
