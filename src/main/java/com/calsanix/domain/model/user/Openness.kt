/*
 * Describes one day's opening status, built from an opening-hours DTO: the day is open only when
 * both opening and closing times are present, and closed otherwise.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.store.dto.OldStoreDTO

import org.threeten.bp.LocalDate

data class Openness(
    val date: LocalDate,
    val remarks: String?,
    val visit: Visit
) {
    companion object {
        operator fun invoke(dto: OldStoreDTO.OpeningHoursDTO): Openness {
            // Copied into locals so the null checks smart-cast the values.
            val opens = dto.opens
            val closes = dto.closes
            return if (opens != null && closes != null) {
                Openness(
                    date = dto.date,
                    remarks = dto.remarks,
                    visit = Visit.Open(from = opens, to = closes)
                )
            } else {
                Openness(date = dto.date, remarks = dto.remarks, visit = Visit.Closed)
            }
        }
    }
}
