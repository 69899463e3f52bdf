/*
 * A title paired with a body text, read from the "Title" and "Text" keys, both declared non-null.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.squareup.moshi.Json
import java.io.Serializable

data class TitleAndTextItemDTO(
    @Json(name = "Title") val title: String,
    @Json(name = "Text") val text: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L

        /**
         * Shared sample instance with fixed strings, available without parsing any JSON.
         */
        val mock = TitleAndTextItemDTO(
            title = "Her bor",
            text = "Anne Holm (42), stylist pa\u030a Bolig Magasinet, Peter Lund (41), og deres to s\u00f8nner, Emil (12) og Oscar (9).\u00a0"
        )
    }
}
