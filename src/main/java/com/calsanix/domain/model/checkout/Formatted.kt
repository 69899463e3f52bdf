/*
 * Holds a label with its hours text, built from two DTO types; FormattedDTO nulls become empty
 * strings, NewFormattedDTO values pass through unchanged.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.reusableDto.FormattedDTO
import com.calsanix.api.services.reusableDto.NewFormattedDTO

data class Formatted(
    val label: String,
    val hours: String,
) {
    constructor(dto: FormattedDTO): this(
        label = dto.label ?: "",
        hours = dto.hours ?: "",
    )

    constructor(dto: NewFormattedDTO): this(
        label = dto.label,
        hours = dto.hours,
    )
}
