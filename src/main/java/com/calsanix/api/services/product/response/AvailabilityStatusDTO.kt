/*
 * Maps the service's availability status strings to enum constants, which Moshi reads and writes
 * by their @Json names; the companion adds a lookup by raw string and a JSON adapter.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Product availability status.
 */
enum class AvailabilityStatusDTO(val rawValue: String) {
    @Json(name = "Available")
    Available("Available"),

    @Json(name = "AvailableOnlySoldOnline")
    AvailableOnlySoldOnline("AvailableOnlySoldOnline"),

    @Json(name = "AvailableAtLaterDate")
    AvailableAtLaterDate("AvailableAtLaterDate"),

    @Json(name = "NeverAvailableOnline")
    NeverAvailableOnline("NeverAvailableOnline"),

    @Json(name = "NotAvailableOnline")
    NotAvailableOnline("NotAvailableOnline"),

    @Json(name = "NotAvailableOnlySoldOnline")
    NotAvailableOnlySoldOnline("NotAvailableOnlySoldOnline");

    companion object {
        /**
         * Returns null when no rawValue matches; the match is exact and case-sensitive, so
         * "available" finds nothing.
         */
        operator fun invoke(rawValue: String) = AvailabilityStatusDTO.entries.firstOrNull { it.rawValue == rawValue }

        /**
         * Created without an unknown fallback, this adapter fails on any unrecognised status
         * string.
         */
        fun jsonAdapter(): EnumJsonAdapter<AvailabilityStatusDTO> = EnumJsonAdapter.create(AvailabilityStatusDTO::class.java)
    }
}
