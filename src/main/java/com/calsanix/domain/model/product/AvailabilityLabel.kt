/*
 * Builds an availability label from its DTO by mapping the colour, and returns null when the DTO
 * has no label text.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.AvailabilityLabelDTO

data class AvailabilityLabel(
    val label: String,
    val color: AvailabilityLabelColor
) {

    companion object {
        operator fun invoke(dto: AvailabilityLabelDTO): AvailabilityLabel? {
            return AvailabilityLabel(
                label = dto.label ?: return null,
                color = AvailabilityLabelColor(dto.availabilityType),
            )
        }

        val mockSoldOut = AvailabilityLabel(
            label = "Udsolgt",
            color = AvailabilityLabelColor.Red,
        )
    }
}
