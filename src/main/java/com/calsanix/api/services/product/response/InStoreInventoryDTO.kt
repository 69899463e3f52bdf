/*
 * Combines a required in-store availability status with its description text.
 */
package com.calsanix.api.services.product.response

data class InStoreInventoryDTO(
    val status: InStoreAvailabilityStatusDTO,
    val description: String,
)
