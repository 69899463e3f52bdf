/*
 * Lists the text contrast values, Light or Dark. Unknown is the fallback that the adapter returns
 * when JSON holds any other string.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class ContentTextContrastDTO(val rawValue: String) {
    @Json(name = "Light") Light("light"),
    @Json(name = "Dark") Dark("dark"),
    @Json(name = "Unknown") Unknown("unknown");

    companion object {
        /**
         * Matches the lowercase rawValue exactly, not the JSON name, and returns null when nothing
         * matches.
         */
        operator fun invoke(rawValue: String) = entries.find { it.rawValue == rawValue }
        fun jsonAdapter(): EnumJsonAdapter<ContentTextContrastDTO> = EnumJsonAdapter.create(ContentTextContrastDTO::class.java).withUnknownFallback(Unknown)
    }
}
