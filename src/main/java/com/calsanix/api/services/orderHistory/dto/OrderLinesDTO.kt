/*
 * Describes one decoded order line, with prices both with and without VAT plus a separate eco
 * charge; every field is non-null, so each key must be present.
 */
package com.calsanix.api.services.orderHistory.dto

import com.squareup.moshi.Json

data class OrderLinesDTO(
    @Json(name = "Sku") val sku: String,
    @Json(name = "Quantity") val quantity: Int,
    @Json(name = "UnitPrice") val unitPrice: Double,
    @Json(name = "UnitPriceInclVat") val unitPriceInclVat: Double,
    @Json(name = "TotalInclVat") val totalInclVat: Double,
    @Json(name = "Name") val name: String,
    @Json(name = "Description") val description: String,
    @Json(name = "EcoChargeInclVat") val ecoChargeInclVat: Double,
) {
    companion object {
        /**
         * Sample line with quantity 1 and prices of 10.0, so totalInclVat equals quantity times
         * unitPriceInclVat (1 × 10.0).
         */
        val mock1 = OrderLinesDTO(
            sku = "SKU-1",
            quantity = 1,
            unitPrice = 10.0,
            unitPriceInclVat = 10.0,
            totalInclVat = 10.0,
            name = "Product 1",
            description = "Product 1 description",
            ecoChargeInclVat = 0.0,
        )
    }
}
