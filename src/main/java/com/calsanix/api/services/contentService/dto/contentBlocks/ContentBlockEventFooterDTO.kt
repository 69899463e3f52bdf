/*
 * Describes an event footer content block that Moshi maps from JSON with capitalised keys, such as
 * "ContentAlias", onto Kotlin properties. The image and the list of title-and-text items are
 * required. Spacing, text contrast and background colour are nullable and come from
 * ContentAppearanceDTO, so a block may leave its appearance unset.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * The alias and index are shared with ContentBlockDTO. The appearance fields are shared with
 * ContentAppearanceDTO.
 */
data class ContentBlockEventFooterDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Image") val image: ContentImageDTO,
    @Json(name = "Content") val content: List<TitleAndTextItemDTO>,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?
) : ContentBlockDTO, ContentAppearanceDTO {
    companion object {
        /**
         * mock1 is a fixed sample with two identical content items and no appearance settings.
         */
        val mock1 = ContentBlockEventFooterDTO(
            contentAlias = "eventFooterBlock",
            index = 1,
            image = ContentImageDTO.mock1,
            content = listOf(TitleAndTextItemDTO.mock, TitleAndTextItemDTO.mock),
            spacing = null,
            backgroundColor = null,
            textContrast = null
        )
    }
}
