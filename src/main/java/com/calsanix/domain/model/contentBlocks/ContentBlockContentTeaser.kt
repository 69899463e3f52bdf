/*
 * Turns a content-service teaser DTO into a domain content block with a wrapped title, plain text,
 * an optional link, an image and appearance settings. All mapping happens in the secondary
 * constructor, and both mocks go through it too.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockContentTeaserDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * The id defaults to a fresh random UUID and counts toward data-class equality, so two teasers
 * mapped from the same DTO are not equal unless an id is passed in.
 */
data class ContentBlockContentTeaser(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val text: String,
    val link: ContentLink?,
    val image: ContentImage,
    override val appearance: ContentAppearance

):  ContentBlock, IContentAppearance {
    companion object {
        val mock1 = ContentBlockContentTeaser(
            dto = ContentBlockContentTeaserDTO.mock1
        )

        val mock2 = ContentBlockContentTeaser(
            dto = ContentBlockContentTeaserDTO.mock2
        )
    }

    /**
     * This path always builds the link with ContentLink, so it never yields a null link.
     * Appearance is built from the whole DTO, not from one field.
     */
    constructor(
        dto: ContentBlockContentTeaserDTO
    ): this (
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title),
        text = dto.text,
        link = ContentLink(dto.link),
        image = ContentImage(dto = dto.image),
        appearance = ContentAppearance(dto = dto)
    )
}
