/*
 * Describes a theme block as Moshi parses it from PascalCase JSON keys: a title, the id of the
 * content it refers to, and a list of preview items, together with the shared block and appearance
 * fields. Title, content id and preview list are required. Spacing, text contrast and background
 * color may be null.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * previewItems is non-null, but its type still allows an empty list. backgroundColor is a plain
 * string, and nothing here checks its format.
 */
data class ContentBlockThemeDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Title") val title: String,
    @Json(name = "ContentId") val contentId: Int,
    @Json(name = "PreviewItems") val previewItems: List<ContentPreviewListItemDTO>,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
): ContentBlockDTO, ContentAppearanceDTO {
    companion object {
        private const val serialVersionUID = 1L

        /**
         * Unlike the text samples, this one fills every appearance field. It builds its preview
         * list from three ContentPreviewListItemDTO samples.
         */
        val mock1 = ContentBlockThemeDTO(
            contentAlias = ContentAliasDTO.ThemeBlock.rawValue,
            index = 1,
            title = "Barnedåb",
            contentId = 1,
            previewItems = listOf(
                ContentPreviewListItemDTO.mock1,
                ContentPreviewListItemDTO.mock2,
                ContentPreviewListItemDTO.mock3
            ),
            spacing = ContentSpacingDTO.mock1,
            textContrast = ContentTextContrastDTO.Dark,
            backgroundColor = "#0000FF"
        )
    }
}
