/*
 * Maps a feature-story DTO into a domain block that pairs a wrapped title and image with a numeric
 * contentId and shared appearance settings. The DTO constructor copies alias, index and contentId
 * directly and builds the other parts through their own domain types, with a new random id for
 * each instance. The companion holds two fixed samples built through the primary constructor
 * instead of from a DTO.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

data class ContentBlockFeatureStory(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val contentId: Int,
    val title: ContentWrappedText,
    val image: ContentImage,
    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {

    constructor(dto: ContentBlockFeatureStoryDTO) : this(
        id = UUID.randomUUID().toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        contentId = dto.contentId,
        title = ContentWrappedText(dto.title),
        image = ContentImage(dto.image),
        appearance = ContentAppearance(dto)
    )

    companion object {
        // mock1 and mock2 share contentId 1209, title, image, spacing and background colour, and
        // differ only in index and text contrast (Dark here, Light below).
        val mock1 = ContentBlockFeatureStory(
            contentAlias = ContentAliasDTO.FeatureStoryBlock.rawValue,
            index = 1,
            contentId = 1209,
            title = ContentWrappedText.mock8,
            image = ContentImage.mock3,
            appearance = ContentAppearance(
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor(hexValue = "E8DBE5")
            )
        )
        val mock2 = ContentBlockFeatureStory(
            contentAlias = ContentAliasDTO.FeatureStoryBlock.rawValue,
            index = 2,
            contentId = 1209,
            title = ContentWrappedText.mock8,
            image = ContentImage.mock3,
            appearance = ContentAppearance(
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Light,
                backgroundColor = ContentColor(hexValue = "E8DBE5")
            )
        )
    }
}
