/*
 * Adapts a pair collector to accept view states, forwarding two flags from each.
 */
package com.calsanix.ui.views.screens.productDetails

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits (isLoading, isUnavailable) for each received view state.
 */
class LoadingStateMapper<T>(
    private val collector: FlowCollector<Pair<Boolean, Boolean>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unconstrained, so every emitted value must be a ViewState for this cast to succeed.
        collector.emit((value as ProductDetailsViewModel.ViewState).run { isLoading to isUnavailable })
    }
}
