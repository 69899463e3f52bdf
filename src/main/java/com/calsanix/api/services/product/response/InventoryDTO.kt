/*
 * Holds a stock count and state, with an optional description and optional in-store inventory.
 */
package com.calsanix.api.services.product.response

data class InventoryDTO(
    val inStock: Int,
    val description: String?,
    val state: ProductInventoryStateDTO,
    val inStores: InStoreInventoryDTO?,
)
