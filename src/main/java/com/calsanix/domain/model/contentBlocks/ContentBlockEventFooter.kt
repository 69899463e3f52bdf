/*
 * Domain model for an event footer content block, built from its transport DTO. The secondary
 * constructor turns the DTO's image, content list and appearance fields into domain types. The
 * primary constructor fills id with a random UUID when none is given.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockEventFooterDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSection
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ContentBlockEventFooter(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val image: ContentImage,
    val sections: ImmutableList<ContentSection>,
    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {

    /**
     * Each entry of dto.content becomes a ContentSection, and the result is frozen into an
     * ImmutableList. No id is passed, so every conversion gets a new random id, even for the same
     * DTO.
     */
    constructor(dto: ContentBlockEventFooterDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        image = ContentImage(dto.image),
        sections = dto.content.map { ContentSection(it) }.toImmutableList(),
        appearance = ContentAppearance(dto),
    )

    companion object {
        // Built once, when the companion is first accessed, by running the DTO mock through the
        // converting constructor.
        val mock1 = ContentBlockEventFooter(ContentBlockEventFooterDTO.mock1)
    }
}
