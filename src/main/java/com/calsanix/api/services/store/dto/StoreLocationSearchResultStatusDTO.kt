/*
 * Maps search outcome strings to enum constants (success, no address given, or no geocoding
 * match), either through Moshi or by raw-string lookup.
 */
package com.calsanix.api.services.store.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class StoreLocationSearchResultStatusDTO(val rawValue: String) {
    @Json(name = "Success")
    Success("Success"),
    @Json(name = "NoAddressGiven")
    NoAddressGiven("NoAddressGiven"),
    @Json(name = "NoGeocodingMatch")
    NoGeocodingMatch("NoGeocodingMatch");

    companion object {
        /**
         * Exact, case-sensitive match on rawValue; unknown strings yield null.
         */
        operator fun invoke(rawValue: String) = entries.find { it.rawValue == rawValue }
        fun jsonAdapter(): JsonAdapter<StoreLocationSearchResultStatusDTO?> {
            // nullSafe makes a JSON null decode to null rather than fail.
            return EnumJsonAdapter.create(StoreLocationSearchResultStatusDTO::class.java)
                .nullSafe()
        }
    }
}
