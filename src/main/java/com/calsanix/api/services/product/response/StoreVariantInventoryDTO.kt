/*
 * Pairs a SKU with its store stock state and an optional description.
 */
package com.calsanix.api.services.product.response

data class StoreVariantInventoryDTO(
    val sku: String,
    val state: StoreInventoryStatusDTO,
    val description: String?
)
