/*
 * Describes a quote block from the content service, holding a main text, a supplementary line and
 * the shared appearance settings for spacing, text contrast and background color. Moshi reads each
 * capitalized JSON key named in an @Json annotation into the matching property. A companion object
 * holds one filled-in instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Text and supplementaryText are non-null, so with Moshi's Kotlin support a payload that lacks
 * either key fails to parse instead of giving a block, while the three appearance fields may be
 * absent.
 */
data class ContentBlockQuoteDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Text") val text: String,
    @Json(name = "SupplementaryText") val supplementaryText: String,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?
) : ContentBlockDTO, ContentAppearanceDTO {
    companion object {
        /**
         * The alias comes from ContentAliasDTO.QuoteBlock.rawValue, so the mock carries the same
         * alias value as other quote blocks; both spacing values are Medium.
         */
        val mock1: ContentBlockQuoteDTO = ContentBlockQuoteDTO(
            ContentAliasDTO.QuoteBlock.rawValue,
            1,
            "Somme tider behøver den hyggeligste picnic ej en længere rejse end til baghaven",
            "Siger Anna, med et smil",
            spacing = ContentSpacingDTO(ContentSpacingDTO.SpacingDTO.Medium, ContentSpacingDTO.SpacingDTO.Medium),
            textContrast = ContentTextContrastDTO.Dark,
            backgroundColor = "FF0000FF"
        )
    }
}
