/*
 * Holds one basket line, read from capitalized JSON keys through Moshi's @Json names.
 */
package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

data class BasketLineDTO(
    @Json(name = "Sku") val sku: String,
    @Json(name = "Quantity") val quantity: Int,
    @Json(name = "UnitPrice") val unitPrice: Double,
    @Json(name = "VatPercent") val vatPercent: Double
)
