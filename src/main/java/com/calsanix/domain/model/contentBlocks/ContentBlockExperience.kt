/*
 * Domain model for an experience content block pairing a content id with a wrapped title, an image
 * and appearance settings. It is built either from its DTO or directly. The DTO path converts
 * nested fields into domain types. A missing id defaults to a random UUID.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

data class ContentBlockExperience(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val contentId: Int,
    val title: ContentWrappedText,
    val image: ContentImage,
    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {

    /**
     * Unlike the footer block, appearance here gets spacing explicitly from dto.spacing via
     * ContentSpacing, alongside the DTO itself.
     */
    constructor(dto: ContentBlockExperienceDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        contentId = dto.contentId,
        title = ContentWrappedText(dto.title),
        image = ContentImage(dto.image),
        appearance = ContentAppearance(dto, ContentSpacing(dto.spacing)),
    )

    companion object {
        // Built directly from literals and other mocks rather than from a DTO. It uses the
        // experience alias's raw value, zero spacing, dark text contrast and a color given as a
        // string.
        val mock = ContentBlockExperience(
            contentAlias = ContentAliasDTO.ExperienceBlock.rawValue,
            index = 1,
            contentId = 1240,
            title = ContentWrappedText.mock8,
            image = ContentImage.mock3,
            appearance = ContentAppearance(
                ContentSpacing.none,
                ContentTextContrast.Dark,
                ContentColor("BF9383")
            )
        )
    }
}
