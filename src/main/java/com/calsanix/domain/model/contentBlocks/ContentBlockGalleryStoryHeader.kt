/*
 * Turns a gallery story header DTO into a domain content block: the secondary constructor copies
 * alias and index, renames introText to body, and wraps title and image in domain types.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockGalleryStoryHeaderDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText

import java.util.UUID

data class ContentBlockGalleryStoryHeader(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val body: String,
    val image: ContentImage
): ContentBlock {
    /**
     * Passes no id, so each conversion gets a fresh random UUID string, and blocks built from the
     * same DTO differ in id and compare unequal.
     */
    constructor(dto: ContentBlockGalleryStoryHeaderDTO)
            : this(
                contentAlias = dto.contentAlias,
                index = dto.index,
                title = ContentWrappedText(dto.title),
                body = dto.introText,
                image = ContentImage(dto.image)
    )

    companion object {
        val mock = ContentBlockGalleryStoryHeader(
            dto = ContentBlockGalleryStoryHeaderDTO.mock
        )
    }
}
