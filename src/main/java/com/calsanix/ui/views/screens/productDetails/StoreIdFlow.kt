package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.managers.store.StoreState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps store states to their changed favorite store ID.
 */
class StoreIdFlow(
    private val source: Flow<StoreState>
) : Flow<String?> {
    /**
     * Each collection subscribes to the source again and emits one ID per store state.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(StoreIdMapper(collector))
    }
}
