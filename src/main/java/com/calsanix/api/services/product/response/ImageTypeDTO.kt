/*
 * Maps three wire strings to enum constants for Moshi, and each @Json name matches its rawValue.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class ImageTypeDTO(val rawValue: String) {

    @Json(name = "Unspecified")
    Unspecified("Unspecified"),

    @Json(name = "PackShot")
    PackShot("PackShot"),

    @Json(name = "Environmental")
    Environmental("Environmental");

    companion object {
        /**
         * Matches rawValue exactly and case-sensitively, and returns null for any other string.
         */
        operator fun invoke(rawValue: String) = ImageTypeDTO.entries.firstOrNull { it.rawValue == rawValue }

        /**
         * During JSON decoding, any unknown string becomes Unspecified instead of raising an
         * error.
         */
        fun jsonAdapter(): EnumJsonAdapter<ImageTypeDTO> {
            return EnumJsonAdapter.create(ImageTypeDTO::class.java)
                .withUnknownFallback(ImageTypeDTO.Unspecified)

        }
    }
}
