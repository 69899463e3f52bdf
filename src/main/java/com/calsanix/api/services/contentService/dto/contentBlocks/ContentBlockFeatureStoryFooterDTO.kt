/*
 * Describes a feature story footer content block, made of an optional image and a list of
 * title-and-text items, which Moshi decodes from capitalized JSON keys. A sample instance comes
 * with it.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Implements only ContentBlockDTO, so textContrast and backgroundColor here are plain properties
 * rather than overrides of the appearance contract that the feature story block uses. The mock
 * shows backgroundColor as a hex string such as "#FFFFFF".
 */
data class ContentBlockFeatureStoryFooterDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Image") val image: ContentImageDTO?,
    @Json(name = "Content") val content: List<TitleAndTextItemDTO>,
    @Json(name = "TextContrast") val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") val backgroundColor: String?,
) : ContentBlockDTO {
    companion object {
        /**
         * Sample footer at index 1 that repeats the same TitleAndTextItemDTO mock twice, with dark
         * text contrast on a white background.
         */
        val mock1: ContentBlockFeatureStoryFooterDTO = ContentBlockFeatureStoryFooterDTO(
            contentAlias = ContentAliasDTO.FeatureStoryFooterBlock.rawValue,
            index = 1,
            image = ContentImageDTO.mock1,
            content = listOf(TitleAndTextItemDTO.mock, TitleAndTextItemDTO.mock),
            textContrast = ContentTextContrastDTO.Dark,
            backgroundColor = "#FFFFFF",
        )
    }
}
