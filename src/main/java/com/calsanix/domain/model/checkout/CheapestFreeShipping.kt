/*
 * Either an available shipping method with an optional free limit, or unavailable.
 */
package com.calsanix.domain.model.checkout

sealed class CheapestFreeShipping {
    data class Available(
        val shippingMethod: Shipping<AvailableShippingMethod>,
        val freeLimit: Double?
    ): CheapestFreeShipping()
    data object Unavailable: CheapestFreeShipping()

    /**
     * The method when available, otherwise null.
     */
    val shipping get() = when(this) {
        is Available -> shippingMethod
        is Unavailable -> null
    }
}
