/*
 * Maps alignment strings to enum cases, both for lookup by raw value and for Moshi parsing.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class ContentAlignmentDTO(val rawValue: String) {
    @Json(name = "left") Left("left"),
    @Json(name = "center") Center("center"),
    @Json(name = "unknown") Unknown("unknown");

    companion object {
        /**
         * Returns null for a string with no matching case, such as "right".
         */
        operator fun invoke(rawValue: String): ContentAlignmentDTO? = entries.find { it.rawValue == rawValue }

        /**
         * Unrecognized JSON values decode to Unknown instead of throwing, and JSON null stays
         * null.
         */
        fun jsonAdapter(): JsonAdapter<ContentAlignmentDTO> =
            EnumJsonAdapter.create(ContentAlignmentDTO::class.java).withUnknownFallback(Unknown).nullSafe()
    }
}
