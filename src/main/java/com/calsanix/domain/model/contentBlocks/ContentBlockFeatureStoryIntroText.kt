/*
 * Maps a feature-story intro-text DTO into a domain block whose only content is a wrapped title,
 * taken from the DTO's text field.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryIntroTextDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText

import java.util.UUID

data class ContentBlockFeatureStoryIntroText(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText
): ContentBlock {

    constructor(dto: ContentBlockFeatureStoryIntroTextDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText.invoke(dto.text)
    )

    companion object {
        // Unlike the other mocks, this one is built directly rather than from a DTO, using the
        // intro-text alias's raw value and index 1. Its id is a random UUID set once when the
        // companion initializes.
        val mock = ContentBlockFeatureStoryIntroText(
            contentAlias = ContentAliasDTO.FeatureStoryIntroTextBlock.rawValue,
            index = 1,
            title = ContentWrappedText.mock9
        )
    }
}
