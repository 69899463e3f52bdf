/*
 * Defines a content block that holds a typed list of preview items and its appearance, built from
 * a service DTO through the secondary constructor. That constructor maps each DTO field into a
 * domain type, and the companion mock builds one instance from the DTO's mock.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockPreviewListDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ContentBlockPreviewList(override val id: String = UUID.randomUUID().toString(),
                              override val contentAlias: String,
                              override val index: Int,
                              val type: ContentType?,
                              val items: ImmutableList<ContentPreviewListItem>,
                              val modifiedHeading: Boolean,
                              override val appearance: ContentAppearance): ContentBlock, IContentAppearance {
    /**
     * The id is not taken from the DTO, so each conversion gets a fresh random UUID. Two blocks
     * built from the same DTO therefore differ in id and are not equal as data classes. A missing
     * modifiedHeading becomes false.
     */
    constructor(dto: ContentBlockPreviewListDTO): this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        type = ContentType(dto.previewItemsType),
        items = dto.previewItems.mapNotNull { ContentPreviewListItem(it) }.toImmutableList(),
        modifiedHeading = dto.modifiedHeading ?: false,
        appearance = ContentAppearance(dto)
    )

    companion object {
        // Built once, when the companion object is first initialized, and then shared by every
        // caller.
        val mock: ContentBlockPreviewList = ContentBlockPreviewList(ContentBlockPreviewListDTO.mock)
    }
}
