/*
 * Bundles the address fields, price class and culture for a shipping lookup with drop points; only
 * street may be null, and culture fulfils the Cultured interface.
 */
package com.calsanix.api.services.shipping.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured

data class ShippingWithDroppointsRequest(
    val countryCode: String,
    val postalCode: String,
    val city: String,
    val street: String?,
    val priceClass: Int,
    override val culture: Culture
) : Cultured
