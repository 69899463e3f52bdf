/*
 * Holds a nullable postal code and an integer price class for a shipping lookup.
 */
package com.calsanix.api.services.shipping.requestParameters

data class ShippingRequest(
    val postalCode: String?,
    val priceClass: Int
)
