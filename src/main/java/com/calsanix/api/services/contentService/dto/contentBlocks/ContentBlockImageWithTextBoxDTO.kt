/*
 * Describes a content block that pairs an image and caption with a coloured text box aligned left
 * or right, plus the shared spacing, text contrast and background colour fields of
 * ContentAppearanceDTO. Moshi maps each capitalised JSON key to its property. The nested enum has
 * a lookup by lowercase raw value and a Moshi adapter that falls back to Unknown.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentCaptionDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Non-null fields such as image, caption and textBoxColor must be present when decoding, while
 * spacing, textContrast and backgroundColor may be absent or null.
 */
data class ContentBlockImageWithTextBoxDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Image") val image: ContentImageDTO,
    @Json(name = "Caption") val caption: ContentCaptionDTO,
    @Json(name = "TextBoxAlignment") val textBoxAlignment: AlignmentDTO,
    @Json(name = "TextBoxColor") val textBoxColor: String,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?
) : ContentBlockDTO, ContentAppearanceDTO {

    enum class AlignmentDTO(val rawValue: String) {
        @Json(name = "Left") Left("left"),
        @Json(name = "Right") Right("right"),
        @Json(name = "Unknown") Unknown("unknown");

        companion object {
            // Looks up the entry whose raw value matches, or null if none does
            operator fun invoke(rawValue: String): AlignmentDTO? {
                // The comparison is exact and case-sensitive, so "left" gives Left while "Left"
                // gives null.
                return entries.firstOrNull { it.rawValue == rawValue }
            }

            fun jsonAdapter(): EnumJsonAdapter<AlignmentDTO> {
                // Without withUnknownFallback, an unlisted JSON string such as "Center" would fail
                // decoding; with it, that string decodes to Unknown.
                return EnumJsonAdapter.create(AlignmentDTO::class.java)
                    .withUnknownFallback(Unknown)
            }
        }
    }

}
