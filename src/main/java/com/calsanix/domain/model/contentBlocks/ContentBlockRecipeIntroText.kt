/*
 * Converts a recipe intro text DTO into a content block, wrapping the title in ContentWrappedText
 * and taking the body from the DTO's teaser text.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeIntroTextDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import java.util.UUID

data class ContentBlockRecipeIntroText(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val body: String?
) : ContentBlock {

    /**
     * id keeps its default, so each conversion gets a new random UUID. A null teaser text gives a
     * null body.
     */
    constructor(dto: ContentBlockRecipeIntroTextDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title),
        body = dto.teaserText
    )

    companion object {
        val mock = ContentBlockRecipeIntroText(ContentBlockRecipeIntroTextDTO.mock)
    }
}
