/*
 * Maps the API's two-value opening status onto a domain enum with the same cases.
 */
package com.calsanix.domain.model.store

import com.calsanix.api.services.store.dto.OpeningHoursStatusDTO

enum class OpeningHoursStatus {
    Open,
    Closed,
    ;

    companion object {
        /**
         * Lets callers write OpeningHoursStatus(dto); because this when is exhaustive, adding a
         * DTO case stops compilation until it is mapped here.
         */
        operator fun invoke(dto: OpeningHoursStatusDTO): OpeningHoursStatus {
            return when (dto) {
                OpeningHoursStatusDTO.Open -> Open
                OpeningHoursStatusDTO.Closed -> Closed
            }
        }
    }
}
