/*
 * Holds one content block that shows a list of theme preview items, with an optional category name
 * and an optional heading flag. Moshi reads it from JSON through the PascalCase key names given in
 * each @Json annotation. The contentAlias and index properties satisfy ContentBlockDTO, and the
 * companion supplies a fixed sample instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.squareup.moshi.Json

data class ContentBlockThemePreviewListDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "PreviewItems")
    val previewItems: List<ContentPreviewListItemDTO>,

    @Json(name = "CategoryName")
    val categoryName: String?,

    @Json(name = "ModifiedHeading")
    val modifiedHeading: Boolean?
) : ContentBlockDTO {
    companion object {
        /**
         * The sample takes its alias from ContentAliasDTO.ThemePreviewListBlock.rawValue, so it
         * matches that block type, and sets index 1, three mock preview items, a fixed category
         * name and modifiedHeading true.
         */
        val mock = ContentBlockThemePreviewListDTO(
            ContentAliasDTO.ThemePreviewListBlock.rawValue,
            1,
            listOf(
                ContentPreviewListItemDTO.mock1,
                ContentPreviewListItemDTO.mock2,
                ContentPreviewListItemDTO.mock3
            ),
            "Fester og anledninger",
            true
        )
    }
}
