/*
 * Models a content block that lists preview items, decoded by Moshi from capitalized JSON keys. It
 * implements ContentAppearanceDTO, so besides alias and index it overrides spacing, text contrast
 * and background color. Those three, together with previewItemsType and modifiedHeading, are
 * nullable.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTypeDTO
import com.squareup.moshi.Json

/**
 * Only contentAlias, index and previewItems are non-null. previewItemsType holds one
 * ContentTypeDTO for the whole list rather than one per item.
 */
data class ContentBlockPreviewListDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "PreviewItems")
    val previewItems: List<ContentPreviewListItemDTO>,
    @Json(name = "PreviewItemsType")
    val previewItemsType: ContentTypeDTO?,
    @Json(name = "ModifiedHeading")
    val modifiedHeading: Boolean?,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor")
    override val backgroundColor: String?
) : ContentAppearanceDTO
{


    companion object {
        /**
         * The sample holds three preview items, the FeatureStory type, dark text contrast and
         * ContentSpacingDTO.mock1. It leaves backgroundColor null, so it carries both set and
         * unset appearance fields.
         */
        val mock = ContentBlockPreviewListDTO(
            contentAlias = ContentAliasDTO.PreviewListBlock.rawValue,
            index = 1,
            previewItems = listOf(ContentPreviewListItemDTO.mock1, ContentPreviewListItemDTO.mock2, ContentPreviewListItemDTO.mock3),
            previewItemsType = ContentTypeDTO.FeatureStory,
            modifiedHeading = true,
            spacing = ContentSpacingDTO.mock1,
            textContrast = ContentTextContrastDTO.Dark,
            backgroundColor = null
        )
    }
}
