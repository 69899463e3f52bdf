/*
 * Pairs a product's availability status with an optional availability date, both taken from the
 * API DTO, and sorts the status into available or sold out. The two checks are not opposites:
 * AvailableAtLaterDate and NeverAvailableOnline count as neither.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ProductAvailabilityDTO
import org.threeten.bp.LocalDateTime

data class ProductAvailability(
    val status: AvailabilityStatus,
    val availableAt: LocalDateTime?
) {
    constructor(dto: ProductAvailabilityDTO) : this(
        AvailabilityStatus(dto.status),
        dto.availableAt
    )

    /**
     * True only for Available and AvailableOnlySoldOnline; every other status gives false.
     */
    fun isAvailable() = status == AvailabilityStatus.Available
            || status == AvailabilityStatus.AvailableOnlySoldOnline

    /**
     * The when has no else branch, so adding a new AvailabilityStatus entry fails compilation
     * until it is sorted here.
     */
    fun isSoldOut() = when (status) {
        AvailabilityStatus.NotAvailableOnline,
        AvailabilityStatus.NotAvailableOnlySoldOnline -> true

        AvailabilityStatus.Available,
        AvailabilityStatus.AvailableOnlySoldOnline,
        AvailabilityStatus.AvailableAtLaterDate,
        AvailabilityStatus.NeverAvailableOnline -> false
    }

    companion object {
        val mock1 = ProductAvailability(
            AvailabilityStatus.Available,
            null
        )

        val mock2 = ProductAvailability(
            AvailabilityStatus.AvailableOnlySoldOnline,
            null
        )

        /**
         * The date is computed once, when the companion object loads, as one day after that
         * moment.
         */
        val mock3 = ProductAvailability(
            AvailabilityStatus.AvailableAtLaterDate,
            LocalDateTime.now().plusDays(1)
        )

        val mock4 = ProductAvailability(
            AvailabilityStatus.NeverAvailableOnline,
            null
        )

        val mock5 = ProductAvailability(
            AvailabilityStatus.NotAvailableOnline,
            null
        )

        val mock6 = ProductAvailability(
            AvailabilityStatus.NotAvailableOnlySoldOnline,
            null
        )
    }

}
