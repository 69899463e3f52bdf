/*
 * Media kinds Image or Video, decodable from JSON or by raw string.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class MediaTypeDTO(val rawValue: String) {
    @Json (name = "Image") Image("Image"),
    @Json (name = "Video") Video("Video");

    companion object {
        /**
         * Returns null when no rawValue matches exactly.
         */
        operator fun invoke(rawValue: String) =
                MediaTypeDTO.values().firstOrNull { it.rawValue == rawValue }

        fun jsonAdapter(): EnumJsonAdapter<MediaTypeDTO> {
            // No unknown fallback, so an unrecognized JSON name makes decoding throw.
            return EnumJsonAdapter.create(MediaTypeDTO::class.java)
        }
    }
}
