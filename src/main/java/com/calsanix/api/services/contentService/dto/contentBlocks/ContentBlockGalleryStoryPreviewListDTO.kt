/*
 * Holds a list of gallery story previews plus shared appearance settings, which Moshi reads from
 * the PascalCase keys in the @Json annotations. A companion mock assembles an instance from other
 * DTOs' mocks, so one exists without any JSON being parsed.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * contentAlias and index are marked override while only ContentAppearanceDTO is listed, so that
 * interface must declare them. previewItems is non-null, so an empty list, not null, means no
 * previews.
 */
data class ContentBlockGalleryStoryPreviewListDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "PreviewItems") val previewItems: List<ContentPreviewListItemDTO>,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
): ContentAppearanceDTO {
    companion object {
        /**
         * Spacing and Dark contrast are filled in but backgroundColor stays null, so this mock
         * covers the case of a missing optional colour.
         */
        val mock = ContentBlockGalleryStoryPreviewListDTO(
            contentAlias = ContentAliasDTO.GalleryStoryPreviewListBlock.rawValue,
            index = 1,
            previewItems = listOf(
                ContentPreviewListItemDTO.mock1,
                ContentPreviewListItemDTO.mock2,
                ContentPreviewListItemDTO.mock3
            ),
            spacing = ContentSpacingDTO.mock1,
            textContrast = ContentTextContrastDTO.Dark,
            backgroundColor = null
        )
    }
}
