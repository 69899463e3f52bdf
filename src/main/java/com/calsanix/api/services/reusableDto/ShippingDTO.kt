/*
 * Groups a basket's shipping method, drop point and DHL post number, each nullable in JSON.
 */
package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

data class ShippingDTO(
    @Json(name = "ShippingMethod") val shippingMethod: ShippingMethodDTO?,
    @Json(name = "DropPoint") val dropPoint: DropPointDTO?,
    @Json(name = "DhlPostNumber") val dhlPostNumber: String?
)
