/*
 * Casts each emitted value to ViewState and forwards its selectedVariantBasketQuantity; any other
 * type throws ClassCastException.
 */
package com.calsanix.ui.views.screens.productDetails

import kotlinx.coroutines.flow.FlowCollector

class BasketQuantityCollector<T>(private val downstream: FlowCollector<Int>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as ProductDetailsViewModel.ViewState).selectedVariantBasketQuantity)
    }
}
