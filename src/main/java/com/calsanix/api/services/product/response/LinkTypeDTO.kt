/*
 * Link kinds as enum constants, decodable from JSON or looked up by their raw string.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class LinkTypeDTO(val rawValue: String) {
    @Json(name = "Url") Url("Url"),
    @Json(name = "Reference") Reference("Reference");

    companion object {
        /**
         * Exact, case-sensitive match on rawValue; returns null when no constant matches.
         */
        operator fun invoke(rawValue: String) =
                LinkTypeDTO.values().firstOrNull { it.rawValue == rawValue }

        fun jsonAdapter(): EnumJsonAdapter<LinkTypeDTO> {
            // Unknown JSON names decode to null instead of failing.
            return EnumJsonAdapter.create(LinkTypeDTO::class.java).withUnknownFallback(null)
        }
    }
}
