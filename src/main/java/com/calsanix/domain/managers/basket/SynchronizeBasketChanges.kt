/*
 * Finishes a basket synchronization by showing any server changes and then emitting a basket
 * change event that pairs the current basket with the snapshot taken before syncing.
 */
package com.calsanix.domain.managers.basket

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.BasketChanges
import com.calsanix.domain.model.checkout.BasketResponse

internal suspend fun BasketManager.emitBasketChangeAfterSynchronization(
    response: BasketResponse,
    basketBeforeSynchronization: Basket,
    showServerChangesNotification: suspend (BasketResponse.ServerChanges) -> Unit
) {
    val changes = response.changes
    if (changes != null) {
        showServerChangesNotification(changes)
    }

    // basket.value is read only after the awaited notification returns. The event wraps the server
    // changes with an empty list, is never marked as adding, and fires even when changes is null.
    _basketChangeEvent.emit(
        IBasketManager.BasketChangeEvent(
            basket = basket.value,
            changes = BasketChanges(response.changes, emptyImmutableList(), null),
            isAdding = false,
            basketBeforeChange = basketBeforeSynchronization
        )
    )
}
