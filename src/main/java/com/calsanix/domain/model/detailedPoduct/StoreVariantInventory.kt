/*
 * Stock status of one variant SKU in a store, mapped from a StoreVariantInventoryDTO or taken from
 * a fixed sample.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.StoreVariantInventoryDTO

data class StoreVariantInventory(
    val sku: String,
    val status: StoreInventoryStatus,
    val description: String
) {
    /**
     * The DTO state goes through StoreInventoryStatus's invoke, and a null description becomes an
     * empty string, so description is never null.
     */
    constructor(dto: StoreVariantInventoryDTO) : this(
        dto.sku,
        StoreInventoryStatus(dto.state),
        dto.description ?: ""
    )

    companion object {
        val mock = StoreVariantInventory(
            sku = "123456789",
            status = StoreInventoryStatus.InStock,
            description = "In stock"
        )
    }
}
