/*
 * Converts an InventoryDTO into the domain inventory, mapping its state and optional in-store
 * part, with mocks for three stock levels.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.InventoryDTO

/// The sellable inventory for this product.
data class Inventory(
    val stock: Int,
    val description: String?,
    val state: ProductInventoryState,
    val inStores: InStoreInventory?
) {
    companion object {
        /**
         * Stock comes from the DTO's inStock; the in-store part is converted only when the DTO has
         * one and stays null otherwise.
         */
        operator fun invoke(dto: InventoryDTO): Inventory {
            return Inventory(
                stock = dto.inStock,
                description = dto.description,
                state = ProductInventoryState(dto.state),
                inStores = dto.inStores?.let { InStoreInventory(it) }
            )
        }

        /**
         * The mocks pair stock counts with states: 100 with Normal, 0 with VeryLow, and 3 with Low
         * plus a description.
         */
        val mockInStock: Inventory = Inventory(100, null, ProductInventoryState.Normal, InStoreInventory.mock)
        val mockNotInStock: Inventory = Inventory(0, null, ProductInventoryState.VeryLow, InStoreInventory.mock)
        val mockLowStock: Inventory = Inventory(3, "Få tilbage", ProductInventoryState.Low, InStoreInventory.mock)
    }
}
