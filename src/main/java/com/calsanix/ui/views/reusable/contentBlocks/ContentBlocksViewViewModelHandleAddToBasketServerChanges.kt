package com.calsanix.ui.views.reusable.contentBlocks

import androidx.lifecycle.viewModelScope
import com.calsanix.domain.model.checkout.BasketResponse
import kotlinx.coroutines.launch

/**
* Handles server-modified basket results from adding items.
*
* Launches a coroutine in the view model scope that notifies the user of the server-side changes.
*
* @param changes The [BasketResponse.ServerChanges] describing what changed on the server.
*/
private fun ContentBlocksViewViewModel.handleAddToBasketServerChanges(changes: BasketResponse.ServerChanges) {
    // notifyServerChanges suspends, so it is launched in viewModelScope; the caller returns at
    // once and the notice is dropped if the scope is cancelled.
    viewModelScope.launch { notifyServerChanges(changes) }
}
