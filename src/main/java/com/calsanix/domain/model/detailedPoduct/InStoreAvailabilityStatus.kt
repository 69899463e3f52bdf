/*
 * Mirrors the API's in-store availability as a domain enum.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.InStoreAvailabilityStatusDTO

enum class InStoreAvailabilityStatus {
    Available,
    NotAvailable;

    companion object {
        /**
         * Called as InStoreAvailabilityStatus(dto); it takes a non-null DTO and maps each constant
         * one to one, so a new DTO constant must also be added here.
         */
        operator fun invoke(dto: InStoreAvailabilityStatusDTO): InStoreAvailabilityStatus {
            return when (dto) {
                InStoreAvailabilityStatusDTO.Available -> Available
                InStoreAvailabilityStatusDTO.NotAvailable -> NotAvailable
            }

        }
    }
}
