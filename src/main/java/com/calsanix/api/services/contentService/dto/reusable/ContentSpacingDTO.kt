/*
 * Holds bottom and top spacing for a content block. Each side is a SpacingDTO level, read from
 * JSON by the enum constant's Moshi name.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

data class ContentSpacingDTO(
    @Json(name = "Bottom") val bottom: SpacingDTO,
    @Json(name = "Top") val top: SpacingDTO,
) {
    enum class SpacingDTO(val rawValue: String) {
        @Json(name = "None") None("none"),
        @Json(name = "X-Small") XSmall("x-small"),
        @Json(name = "Small") Small("small"),
        @Json(name = "Medium") Medium("medium"),
        @Json(name = "Large") Large("large"),
        @Json(name = "Unknown") Unknown("unknown");

        companion object {
            /**
             * Looks up by the lowercase rawValue, not by the JSON name, with an exact
             * case-sensitive match, and returns null when nothing matches. For example, "X-Small"
             * gives null, while "x-small" gives XSmall.
             */
            operator fun invoke(rawValue: String) = entries.find { it.rawValue == rawValue }
            /**
             * Register this adapter with Moshi so that an unrecognized JSON string decodes to
             * Unknown instead of failing.
             */
            fun jsonAdapter(): EnumJsonAdapter<SpacingDTO> = EnumJsonAdapter.create(SpacingDTO::class.java).withUnknownFallback(Unknown)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1
        /**
         * Each mock uses the same level for top and bottom: None, Small or Medium.
         */
        val mock1 = ContentSpacingDTO(bottom = SpacingDTO.None, top = SpacingDTO.None)
        val mock2 = ContentSpacingDTO(bottom = SpacingDTO.Small, top = SpacingDTO.Small)
        val mock3 = ContentSpacingDTO(bottom = SpacingDTO.Medium, top = SpacingDTO.Medium)
    }
}
