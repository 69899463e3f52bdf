/*
 * Converts the API availability DTO into a domain enum with the same six cases, so the rest of the
 * domain layer never depends on the API type.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.AvailabilityStatusDTO

enum class AvailabilityStatus {
    Available,
    AvailableOnlySoldOnline,
    AvailableAtLaterDate,
    NeverAvailableOnline,
    NotAvailableOnline,
    NotAvailableOnlySoldOnline;

    companion object {
        /**
         * Lets callers write AvailabilityStatus(dto); the when has no else branch, so a new DTO
         * case fails compilation until it is mapped here.
         */
        operator fun invoke(dto: AvailabilityStatusDTO): AvailabilityStatus = when (dto) {
            AvailabilityStatusDTO.AvailableAtLaterDate -> AvailableAtLaterDate
            AvailabilityStatusDTO.AvailableOnlySoldOnline -> AvailableOnlySoldOnline
            AvailabilityStatusDTO.NeverAvailableOnline -> NeverAvailableOnline
            AvailabilityStatusDTO.NotAvailableOnline -> NotAvailableOnline
            AvailabilityStatusDTO.NotAvailableOnlySoldOnline -> NotAvailableOnlySoldOnline
            AvailabilityStatusDTO.Available -> Available
        }
    }
}
