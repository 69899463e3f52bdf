/*
 * Domain snapshot of one variant's inventory, built directly or from an inventory response DTO.
 * The stock count drives availability and a warning, while the state enum maps from raw integers
 * or DTO states.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.inventory.dto.InventoryResponseDTO

data class VariantStock(
    val productId: String,
    val sku: String,
    val stock: Int,
    val state: InventoryState
) {
    constructor(dto: InventoryResponseDTO) : this(
        productId = dto.productId,
        sku = dto.sku,
        stock = dto.inStock,
        state = InventoryState(dto.state)
    )

    /**
     * True only for a positive count, so zero or negative stock reads as out of stock.
     */
    val inStock
        get() = stock > 0

    /**
     * Recomputed on each read from inStock; e.g. stock 0 gives Empty, stock 10 gives null.
     */
    val warning: Warning?
        get() = when {
            !inStock -> Warning.Empty
            else -> null
        }

    enum class Warning {
        Empty
    }

    enum class InventoryState(val rawValue: Int) {
        Normal(0),
        Low(1),
        VeryLow(2);

        companion object {
            /**
             * Returns null when no entry matches, e.g. 1 gives Low but 3 gives null.
             */
            operator fun invoke(rawValue: Int) = entries.find { it.rawValue == rawValue }
            operator fun invoke(dto: InventoryResponseDTO.InventoryStateDTO) = when (dto) {
                InventoryResponseDTO.InventoryStateDTO.Normal -> Normal
                // Unknown DTO states are treated as VeryLow.
                InventoryResponseDTO.InventoryStateDTO.Unknown -> VeryLow
            }
        }
    }

    companion object {
        val mock1 = VariantStock(
            productId = "mock1",
            sku = "mock1",
            stock = 10,
            state = InventoryState.Normal
        )
        val mock2 = VariantStock(
            productId = OldProduct.mockToShowMaxHeightOfProductListingCell.id,
            sku = OldVariant.mockToShowMaxHeightOfProductListingCell.sku,
            stock = 10,
            state = InventoryState.Normal
        )
    }
}
