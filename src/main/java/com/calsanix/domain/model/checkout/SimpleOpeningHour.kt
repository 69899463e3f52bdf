/*
 * Holds a label, an hours text and optional remarks for a drop point's simple opening times, built
 * from its DTO.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.reusableDto.SimpleOpeningHourDTO
import com.calsanix.core.extensions.emptyImmutableList

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class SimpleOpeningHour(
    val label: String,
    val hours: String,
    val remarks: ImmutableList<String>?
) {
    /**
     * Null remarks stay null instead of becoming an empty list.
     */
    constructor(dto: SimpleOpeningHourDTO): this(
        dto.label,
        dto.hours,
        dto.remarks?.toImmutableList()
    )

    companion object {
        val mock1 = SimpleOpeningHour("Mandag - Fredag", "10:00 - 17:00", emptyImmutableList())
    }
}
