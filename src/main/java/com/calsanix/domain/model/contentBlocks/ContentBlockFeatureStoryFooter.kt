/*
 * Maps a feature-story footer DTO into an immutable domain block that holds an optional image, an
 * ordered list of sections, a text contrast and a background color. The DTO constructor converts
 * each field through its reusable content type. The primary constructor then adds a random id.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryFooterDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSection
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast

import java.util.UUID

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ContentBlockFeatureStoryFooter(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val image: ContentImage?,
    val sections: ImmutableList<ContentSection>,
    val textContrast: ContentTextContrast,
    val backgroundColor: ContentColor
): ContentBlock {
    constructor(dto: ContentBlockFeatureStoryFooterDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        image = ContentImage.invoke(dto.image),
        sections = dto.content.map { ContentSection(it) }.toImmutableList(),
        textContrast = ContentTextContrast(dto.textContrast),
        backgroundColor = ContentColor(dto.backgroundColor, ContentColor.defaultBackground)
    )

    companion object {
        val mock1 = ContentBlockFeatureStoryFooter(ContentBlockFeatureStoryFooterDTO.mock1)
    }
}
