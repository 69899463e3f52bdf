/*
 * Pairs an in-store availability status with its description, built from InStoreInventoryDTO.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.InStoreInventoryDTO

data class InStoreInventory(
    val status: InStoreAvailabilityStatus,
    val description: String
) {
    companion object {
        /**
         * Reads like a constructor call; it converts the status through InStoreAvailabilityStatus
         * and copies the description unchanged.
         */
        operator fun invoke(dto: InStoreInventoryDTO): InStoreInventory {
            return InStoreInventory(
                status = InStoreAvailabilityStatus(dto.status),
                description = dto.description,
            )
        }

        /**
         * Sample shared by all three Inventory mocks.
         */
        val mock: InStoreInventory = InStoreInventory(
            status = InStoreAvailabilityStatus.Available,
            description = "In stock"
        )
    }
}
