/*
 * Maps the opening-state strings "Open" and "Closed" to enum constants, either through Moshi or by
 * direct lookup.
 */
package com.calsanix.api.services.store.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class OpeningHoursStatusDTO(val rawValue: String) {
    @Json(name = "Open")
    Open("Open"),
    @Json(name = "Closed")
    Closed("Closed");

    companion object {
        /**
         * Exact, case-sensitive match on rawValue; any other string returns null.
         */
        operator fun invoke(rawValue: String) = entries.find { it.rawValue == rawValue }
        fun jsonAdapter(): JsonAdapter<OpeningHoursStatusDTO?> {
            return EnumJsonAdapter.create(OpeningHoursStatusDTO::class.java).nullSafe()
        }
    }
}
