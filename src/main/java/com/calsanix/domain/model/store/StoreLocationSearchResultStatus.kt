/*
 * Domain copy of the store search outcome, which is either success or one of two other outcomes,
 * translated case for case from the API enum.
 */
package com.calsanix.domain.model.store

import com.calsanix.api.services.store.dto.StoreLocationSearchResultStatusDTO

enum class StoreLocationSearchResultStatus {
    Success,
    NoAddressGiven,
    NoGeocodingMatch,
    ;

    companion object {
        /**
         * Invoked as StoreLocationSearchResultStatus(dto); the exhaustive when means any new DTO
         * case breaks compilation until it is mapped here.
         */
        operator fun invoke(dto: StoreLocationSearchResultStatusDTO): StoreLocationSearchResultStatus {
            return when (dto) {
                StoreLocationSearchResultStatusDTO.Success -> Success
                StoreLocationSearchResultStatusDTO.NoAddressGiven -> NoAddressGiven
                StoreLocationSearchResultStatusDTO.NoGeocodingMatch -> NoGeocodingMatch
            }
        }
    }
}
