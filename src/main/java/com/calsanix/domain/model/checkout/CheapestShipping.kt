/*
 * Pairs a shipping of available methods with a nullable freeLimit value.
 */
package com.calsanix.domain.model.checkout

data class CheapestShipping(
    val shipping: Shipping<AvailableShippingMethod>,
    val freeLimit: Double?,
)
