package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.managers.store.StoreState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the changed favorite store ID of each received store state.
 */
class StoreIdMapper<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a StoreState makes this cast throw ClassCastException.
        collector.emit((value as StoreState).changedFavoriteStoreId)
    }
}
