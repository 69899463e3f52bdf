/*
 * Maps a HowTo intro text DTO to a content block with a wrapped title and an optional body, and
 * keeps a mock built from the DTO's mock.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToIntroTextDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import java.util.UUID

data class ContentBlockHowToIntroText(
    override val id: String,
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val body: String?) : ContentBlock {

    /**
     * The body comes from the DTO's teaser text and stays null when that text is absent. The id is
     * newly random on each call.
     */
    constructor(dto: ContentBlockHowToIntroTextDTO) : this(
        id = UUID.randomUUID().toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title),
        body = dto.teaserText)

    companion object {
        val mock: ContentBlockHowToIntroText = ContentBlockHowToIntroText(
            dto = ContentBlockHowToIntroTextDTO.mock
        )
    }

}
