/*
 * Describes a how-to content block read from JSON through Moshi's @Json key mapping. It carries a
 * content id, a title, and landscape and portrait images alongside the shared appearance fields.
 * It implements only ContentAppearanceDTO, which must therefore declare the contentAlias and index
 * members overridden here. The companion offers a ready-built sample instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * The landscape image is required, but the portrait image may be null.
 */
data class ContentBlockHowToDTO (
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,
    @Json(name = "ContentId")
    val contentId: Int,

    @Json(name = "Title")
    val title: String,

    @Json(name = "ImageLandscape")
    val imageLandscape: ContentImageDTO,

    @Json(name = "ImagePortrait")
    val imagePortrait: ContentImageDTO?,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?
): ContentAppearanceDTO {
    companion object {
        /**
         * The alias comes from ContentAliasDTO.HowToBlock.rawValue, so it matches the how-to block
         * key. Both images share one URL and a 2000 by 1334 size, with the focal point at 0.5,
         * 0.5, and the three appearance fields are null.
         */
        val mock = ContentBlockHowToDTO(
            contentAlias = ContentAliasDTO.HowToBlock.rawValue,
            index = 1,
            contentId = 4008,
            title = "Strikket nissepar",
            imageLandscape = ContentImageDTO(
                url = "https://cdn.example/rt2fqtsy/90282-1-projekt_05-06_01.jpg",
                width = 2000,
                height = 1334,
                focalPoint = ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            imagePortrait = ContentImageDTO(
                url = "https://cdn.example/rt2fqtsy/90282-1-projekt_05-06_01.jpg",
                width = 2000,
                height = 1334,
                focalPoint = ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            spacing = null,
            textContrast = null,
            backgroundColor = null
        )
    }
}
