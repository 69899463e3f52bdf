/*
 * Describes the JSON shape of a feature story preview list block for Moshi. It carries an ordered
 * list of preview items plus spacing, text contrast and background colour. The companion supplies
 * a sample instance assembled from other DTOs' mocks.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * previewItems is non-null, so the list itself must be present, though it may be empty; the three
 * appearance fields are nullable.
 */
data class ContentBlockFeatureStoryPreviewListDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "PreviewItems")
    val previewItems: List<ContentPreviewListItemDTO>,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,
):  ContentAppearanceDTO
{
    companion object {
        /**
         * Sample with three preview items and a null backgroundColor, so it covers the case where
         * no colour is set.
         */
        val mock = ContentBlockFeatureStoryPreviewListDTO(
            contentAlias    = ContentAliasDTO.FeatureStoryPreviewListBlock.rawValue,
            index           = 1,
            previewItems    = listOf(
                ContentPreviewListItemDTO.mock1,
                ContentPreviewListItemDTO.mock2,
                ContentPreviewListItemDTO.mock3
            ),
            spacing         = ContentSpacingDTO.mock1,
            textContrast    = ContentTextContrastDTO.Dark,
            backgroundColor = null
        )
    }
}
