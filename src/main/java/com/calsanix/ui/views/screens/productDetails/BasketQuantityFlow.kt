/*
 * Presents any flow as a Flow<Int> of selectedVariantBasketQuantity values via
 * BasketQuantityCollector.
 */
package com.calsanix.ui.views.screens.productDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasketQuantityFlow(private val flow: Flow<*>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(BasketQuantityCollector(collector))
    }
}
