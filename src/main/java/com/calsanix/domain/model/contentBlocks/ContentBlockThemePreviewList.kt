/*
 * Converts a theme preview list DTO into an immutable domain content block. The secondary
 * constructor copies the alias and index, wraps the category name as the title, converts each
 * preview item, and defaults a missing heading flag to false.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockThemePreviewListDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

data class ContentBlockThemePreviewList(
        override val id: String = UUID.randomUUID().toString(),
        override val contentAlias: String,
        override val index: Int,
        val title: ContentWrappedText?,
        val items: ImmutableList<ContentPreviewListItem>,
        val modifiedHeading: Boolean
): ContentBlock {

    companion object {
        val mock = ContentBlockThemePreviewList(dto = ContentBlockThemePreviewListDTO.mock)
    }

    /**
     * Each call draws a fresh random id, so two conversions of the same DTO never compare equal as
     * data classes. The title is always wrapped here, so on this path it is never null.
     */
    constructor(dto: ContentBlockThemePreviewListDTO): this(
            contentAlias = dto.contentAlias,
            index = dto.index,
            title = ContentWrappedText(dto.categoryName),
            items = dto.previewItems.mapNotNull { ContentPreviewListItem(it) }.toImmutableList(),
            modifiedHeading = dto.modifiedHeading ?: false)
}
