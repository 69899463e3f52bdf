/*
 * Builds a domain preview-list block from its DTO, converting every preview item into a
 * ContentPreviewListItem and reading appearance from the same DTO; items are kept as an immutable
 * list.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockGalleryStoryPreviewListDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ContentBlockGalleryStoryPreviewList(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val items: ImmutableList<ContentPreviewListItem>,
    override val appearance: ContentAppearance
): ContentBlock, IContentAppearance {

    /**
     * Items keep the order of previewItems, and mapNotNull drops any null conversion result, so
     * the list may be shorter than the DTO's.
     */
    constructor(dto: ContentBlockGalleryStoryPreviewListDTO)
            : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        items = dto.previewItems.mapNotNull { ContentPreviewListItem(it) }.toImmutableList(),
        appearance = ContentAppearance(dto = dto)
    )

    companion object {
        // Built once when the companion object is initialised, from the DTO mock.
        val mock = ContentBlockGalleryStoryPreviewList(
            dto = ContentBlockGalleryStoryPreviewListDTO.mock
        )
    }
}
