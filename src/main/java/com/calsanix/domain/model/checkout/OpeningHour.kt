/*
 * Holds one formatted opening-hours entry, built either from a DTO or from the fixed sample values
 * below.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.reusableDto.OpeningHourDTO

data class OpeningHour(val formatted: Formatted) {

    /**
     * A DTO without formatted data becomes a Formatted of two empty strings, so the built value is
     * never null.
     */
    constructor(dto: OpeningHourDTO) : this(
        dto.formatted?.let { Formatted(it) }
            ?: Formatted(
                "",
                ""
            )
    )

    companion object {
        val mock1 = OpeningHour(Formatted("Mandag - Fredag", "10:00 - 17:00"))
        val mock2 = OpeningHour(Formatted("Lørdag", "10:00 - 14:00"))
        val mock3 = OpeningHour(Formatted("Søndag", "Lukket"))
    }
}
