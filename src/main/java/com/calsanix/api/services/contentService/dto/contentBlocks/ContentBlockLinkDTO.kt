/*
 * Models a content block holding an image, a title, a supplementary title and a link, along with
 * the shared spacing, text contrast and background colour fields. Moshi decodes it from
 * capitalised JSON keys through the @Json names. Its companion builds three fixed sample instances
 * from other DTOs' mocks, so code can get example blocks without parsing JSON.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * contentAlias is a plain String, so the samples below fill it with
 * ContentAliasDTO.ContentLinkBlock.rawValue rather than the enum entry itself; index is required,
 * unlike the three nullable appearance fields.
 */
data class ContentBlockLinkDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Image") val image: ContentImageDTO,
    @Json(name = "Title") val title: String,
    @Json(name = "SupplementaryTitle") val supplementaryTitle: String,
    @Json(name = "Link") val link: ContentLinkDTO,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?
): ContentBlockDTO, ContentAppearanceDTO {

    /**
     * All three samples share the same image, titles, link and background colour, and their
     * indexes run 1 to 3, so they sort in that order by index.
     */
    companion object {
        /**
         * Uses spacing mock1 with Dark text contrast on the #E0D399 background.
         */
        val mock1: ContentBlockLinkDTO = ContentBlockLinkDTO(
                contentAlias = ContentAliasDTO.ContentLinkBlock.rawValue,
                index = 1,
                image = ContentImageDTO.mock4,
                title = "Link til Møbler",
                supplementaryTitle = "Link-overskrift",
                link = ContentLinkDTO.mock1,
                spacing = ContentSpacingDTO.mock1,
                textContrast = ContentTextContrastDTO.Dark,
                backgroundColor = "#E0D399"
            )

        /**
         * Differs from mock1 only in index 2 and Light text contrast.
         */
        val mock2: ContentBlockLinkDTO = ContentBlockLinkDTO(
                contentAlias = ContentAliasDTO.ContentLinkBlock.rawValue,
                index = 2,
                image = ContentImageDTO.mock4,
                title = "Link til Møbler",
                supplementaryTitle = "Link-overskrift",
                link = ContentLinkDTO.mock1,
                spacing = ContentSpacingDTO.mock1,
                textContrast = ContentTextContrastDTO.Light,
                backgroundColor = "#E0D399"
            )

        /**
         * Differs from mock2 only in index 3 and spacing mock3.
         */
        val mock3: ContentBlockLinkDTO = ContentBlockLinkDTO(
                contentAlias = ContentAliasDTO.ContentLinkBlock.rawValue,
                index = 3,
                image = ContentImageDTO.mock4,
                title = "Link til Møbler",
                supplementaryTitle = "Link-overskrift",
                link = ContentLinkDTO.mock1,
                spacing = ContentSpacingDTO.mock3,
                textContrast = ContentTextContrastDTO.Light,
                backgroundColor = "#E0D399"
            )
    }

}
