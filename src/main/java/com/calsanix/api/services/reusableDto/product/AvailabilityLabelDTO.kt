/*
 * Pairs optional label text with one of three availability colors.
 */
package com.calsanix.api.services.reusableDto.product

data class AvailabilityLabelDTO(
    val label: String?,
    val availabilityType: AvailabilityLabelColorDTO,
)
