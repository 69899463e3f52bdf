/*
 * Maps an experience-intro DTO into a domain block with a wrapped title, a background image and an
 * optional video link, without the appearance settings that other blocks carry.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceIntroDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText

import java.util.UUID

data class ContentBlockExperienceIntro(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val image: ContentImage,
    val videoUrl: String?,
) : ContentBlock {

    /**
     * The id is randomly generated on each call, so equal DTOs give unequal blocks. A null
     * vimeoVideoUrl passes through as a null videoUrl.
     */
    constructor(dto: ContentBlockExperienceIntroDTO) : this(
        id = UUID.randomUUID().toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title),
        image = ContentImage(dto.backgroundImage),
        videoUrl = dto.vimeoVideoUrl
    )

    companion object {
        val mock = ContentBlockExperienceIntro(
            ContentBlockExperienceIntroDTO.mock
        )
    }
}
