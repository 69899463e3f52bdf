/*
 * Describes the introductory text block of a how-to, with a required title and an optional teaser
 * title and teaser text, and supplies one sample instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.squareup.moshi.Json

data class ContentBlockHowToIntroTextDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "Title")
    val title: String,
    @Json(name = "TeaserTitle")
    val teaserTitle: String?,
    @Json(name = "TeaserText")
    val teaserText: String?
): ContentBlockDTO {
    companion object {
        /**
         * teaserText gets the fifth, unnamed argument. Kotlin accepts it after the named ones only
         * because it stands in that parameter's own position, so reordering the constructor
         * parameters would break this call.
         */
        val mock = ContentBlockHowToIntroTextDTO(
            contentAlias = ContentAliasDTO.HowToIntroTextBlock.rawValue,
            index = 1,
            title = "Hjemmesyede svampe",
            teaserTitle = "Pyntelig patchwork",
            ""+
                "”Personliggør årets julepynt med disse hjemmesyede svampe,” anbefaler Anna, der gerne pynter op med svampe i forskellige størrelser, farver og mønstre."
        )
    }
}
