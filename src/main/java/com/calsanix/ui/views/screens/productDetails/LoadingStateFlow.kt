/*
 * Derives (isLoading, isUnavailable) pairs from a flow of product-details view states, without
 * buffering or dropping any state.
 */
package com.calsanix.ui.views.screens.productDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps view states to pairs of (isLoading, isUnavailable).
 */
class LoadingStateFlow(
    private val source: Flow<ProductDetailsViewModel.ViewState>
) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        // Each collect call re-collects the source through a new mapper.
        source.collect(LoadingStateMapper(collector))
    }
}
