package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockLinkDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * Model for content block: Link
 *
 * @property id The ID of the object.
 * @property contentAlias The alias of the block.
 * @property index The index of the block.
 * @property image The image to display on the block.
 * @property title The title of the block.
 * @property subtitle The subtitle of the block.
 * @property link The link of the block. Can be null.
 * @property appearance The appearance of the block.
 */
data class ContentBlockLink(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val image: ContentImage,
    val title: ContentWrappedText,
    val subtitle: String,
    val link: ContentLink?,
    override val appearance: ContentAppearance

) : ContentBlock, IContentAppearance {

    // Constructor as passthrough for DTO
    constructor(dto: ContentBlockLinkDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        image = ContentImage(dto.image),
        title = ContentWrappedText(dto.title),
        subtitle = dto.supplementaryTitle,
        link = ContentLink(dto.link),
        appearance = ContentAppearance(dto)
    )

    /**
     * Mocks are built through the DTO constructor, so each gets a fresh random id and follows the
     * same mapping as live data. They are created once, when the companion object is first used.
     */
    companion object {
        // Mocks
        val mock1 = ContentBlockLink(dto = ContentBlockLinkDTO.mock1)
        // Built from the DTO's second mock, so its content and appearance come from that mock, not
        // from mock1.
        val mock2 = ContentBlockLink(dto = ContentBlockLinkDTO.mock2)
        val mock3 = ContentBlockLink(dto = ContentBlockLinkDTO.mock3)
    }

}
