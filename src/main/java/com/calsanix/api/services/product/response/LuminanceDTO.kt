/*
 * Light or dark luminance, decodable from JSON or looked up by raw string.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class LuminanceDTO(val rawValue: String) {
    @Json (name = "Dark") Dark("Dark"),
    @Json (name = "Light") Light("Light");

    companion object {
        /**
         * Returns null for an unmatched string, unlike the JSON adapter below.
         */
        operator fun invoke(rawValue: String) =
                LuminanceDTO.values().firstOrNull { it.rawValue == rawValue }

        fun jsonAdapter(): EnumJsonAdapter<LuminanceDTO> {
            // Unknown JSON names fall back to Light rather than failing.
            return EnumJsonAdapter.create(LuminanceDTO::class.java).withUnknownFallback(Light)
        }
    }
}
