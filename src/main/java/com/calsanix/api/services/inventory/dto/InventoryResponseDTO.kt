/*
 * Holds one product's inventory as Moshi reads it from JSON, with the stock state kept as a
 * two-value enum.
 */
package com.calsanix.api.services.inventory.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

data class InventoryResponseDTO(
    @Json(name = "ProductId") val productId: String,
    @Json(name = "Sku") val sku: String,
    @Json(name = "InStock") val inStock: Int,
    @Json(name = "State") val state: InventoryStateDTO
) {

    enum class InventoryStateDTO(val rawValue: String) {
        @Json(name = "Normal")
        Normal("normal"),

        @Json(name = "Unknown")
        Unknown("unknown");

        companion object {
            /**
             * Matches rawValue exactly and case-sensitively, so "Normal" gives null while "normal"
             * gives Normal.
             */
            operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }

            /**
             * Any JSON name not listed decodes as Unknown instead of failing.
             */
            fun jsonAdapter(): EnumJsonAdapter<InventoryStateDTO> =
                EnumJsonAdapter.create(InventoryStateDTO::class.java)
                    .withUnknownFallback(Unknown)
        }
    }

}
