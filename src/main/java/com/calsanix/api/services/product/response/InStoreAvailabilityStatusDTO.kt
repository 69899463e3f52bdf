/*
 * Maps two wire strings to availability constants for Moshi, and each @Json name matches its
 * rawValue.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class InStoreAvailabilityStatusDTO(val rawValue: String) {

    @Json(name = "Available")
    Available("Available"),

    @Json(name = "NotAvailable")
    NotAvailable("NotAvailable");

    companion object {
        /**
         * Matches rawValue exactly and case-sensitively, and returns null when nothing matches.
         */
        operator fun invoke(rawValue: String) = InStoreAvailabilityStatusDTO.entries.firstOrNull { it.rawValue == rawValue }

        /**
         * This adapter has no unknown fallback, so decoding any unlisted string throws.
         */
        fun jsonAdapter(): EnumJsonAdapter<InStoreAvailabilityStatusDTO> {
            return EnumJsonAdapter.create(InStoreAvailabilityStatusDTO::class.java)
        }
    }
}
