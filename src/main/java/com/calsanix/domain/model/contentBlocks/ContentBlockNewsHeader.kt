package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockNewsHeaderDTO
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import java.util.UUID

/**
 * Model for content block: News header.
 *
 * @property id The ID of the object.
 * @property contentAlias The alias of the block.
 * @property index The index of the block.
 * @property title The display title of the block.
 * @property subtitle The subtitle of the block.
 */
data class ContentBlockNewsHeader(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText?,
    val subtitle: String?
) : ContentBlock {

    // Constructor as passthrough for DTO
    constructor(dto: ContentBlockNewsHeaderDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title.nullIfEmpty()),
        subtitle = dto.supplementaryTitle.nullIfEmpty()
    )

    // Mocks
    companion object {
        // Uses the DTO constructor, so empty title or supplementary title in the mock DTO become
        // null here through nullIfEmpty.
        val mock = ContentBlockNewsHeader(dto = ContentBlockNewsHeaderDTO.mock1)
    }

}
