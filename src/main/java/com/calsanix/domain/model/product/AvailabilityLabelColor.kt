/*
 * Maps each of the three DTO availability colours to its matching domain colour.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.AvailabilityLabelColorDTO

enum class AvailabilityLabelColor {
    Green,
    Yellow,
    Red;

    companion object {
        operator fun invoke(dto: AvailabilityLabelColorDTO): AvailabilityLabelColor {
            // This when has no else branch, so a new DTO colour will not compile until it is
            // mapped here.
            return when (dto) {
                AvailabilityLabelColorDTO.Green -> Green
                AvailabilityLabelColorDTO.Yellow -> Yellow
                AvailabilityLabelColorDTO.Red -> Red
            }
        }
    }
}
