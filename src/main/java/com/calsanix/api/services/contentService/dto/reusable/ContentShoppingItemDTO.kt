/*
 * Pairs a product SKU string with a quantity, mapped from capitalized JSON keys and
 * Java-serializable.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import java.io.Serializable

data class ContentShoppingItemDTO(
    @Json(name = "Sku") val sku: String,
    @Json(name = "Quantity") val quantity: Int,
): Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
        /**
         * The mocks cover quantities of 1, 2 and 15, with SKUs that share one prefix.
         */
        val mock1 = ContentShoppingItemDTO(sku = "505484-003", quantity = 1)
        val mock2 = ContentShoppingItemDTO(sku = "505484-005", quantity = 2)
        val mock3 = ContentShoppingItemDTO(sku = "505484-013", quantity = 15)
    }
}
