/*
 * Holds the basket's shipping price, free-shipping limit and cheapest free-shipping option; every
 * field is nullable and defaults to null.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.CheapestFreeShipping

data class ShippingState(
    val shippingPrice: Double? = null,
    val shippingFreeLimit: Double? = null,
    val cheapestShipping: CheapestFreeShipping? = null
) {
    companion object {
        private val mock1 = ShippingState(21.23, 43.12, null)
    }
}
