/*
 * Represents a content block that shows two images, each with an optional caption, and exposes its
 * appearance settings through IContentAppearance. Instances come either from the DTO constructor,
 * which converts each image and caption and derives the appearance from the whole DTO, or from the
 * three fixed mocks in the companion.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTwoImagesDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentCaption
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * The default id is a new random UUID for each instance, so two otherwise identical blocks are
 * unequal unless the id is passed in explicitly.
 */
data class ContentBlockTwoImages(
        override val id: String = UUID.randomUUID().toString(),
        override val contentAlias: String,
        override val index: Int,
        val firstImage: ContentImage,
        val firstCaption: ContentCaption?,
        val secondImage: ContentImage,
        val secondCaption: ContentCaption?,
        override val appearance: ContentAppearance
): ContentBlock, IContentAppearance {

    companion object {
        /**
         * mock1 uses no spacing and dark text contrast, and shows the same caption under both
         * images.
         */
        val mock1 = ContentBlockTwoImages(
                contentAlias = ContentAliasDTO.TwoImagesBlock.rawValue,
                index = 1,
                firstImage = ContentImage.mock1,
                firstCaption = ContentCaption.mock1,
                secondImage = ContentImage.mock2,
                secondCaption = ContentCaption.mock1,
                appearance = ContentAppearance(
                        spacing = ContentSpacing.none,
                        textContrast = ContentTextContrast.Dark,
                        backgroundColor = ContentColor("56424E")
                )
        )

        /**
         * mock2 differs from mock1 in its images, its caption and its light text contrast, and it
         * has index 2.
         */
        val mock2 = ContentBlockTwoImages(
                contentAlias = ContentAliasDTO.TwoImagesBlock.rawValue,
                index = 2,
                firstImage = ContentImage.mock3,
                firstCaption = ContentCaption.mock4,
                secondImage = ContentImage.mock4,
                secondCaption = ContentCaption.mock4,
                appearance = ContentAppearance(
                        spacing = ContentSpacing.none,
                        textContrast = ContentTextContrast.Light,
                        backgroundColor = ContentColor("56424E")
                )
        )

        /**
         * mock3 repeats mock1's images and captions but sets medium spacing at top and bottom.
         * Each mock's index matches its number.
         */
        val mock3 = ContentBlockTwoImages(
                contentAlias = ContentAliasDTO.TwoImagesBlock.rawValue,
                index = 3,
                firstImage = ContentImage.mock1,
                firstCaption = ContentCaption.mock1,
                secondImage = ContentImage.mock2,
                secondCaption = ContentCaption.mock1,
                appearance = ContentAppearance(
                        spacing = ContentSpacing(
                                top = ContentSpacing.Spacing.Medium,
                                bottom = ContentSpacing.Spacing.Medium
                        ),
                        textContrast = ContentTextContrast.Dark,
                        backgroundColor = ContentColor("56424E")
                )
        )
    }

    /**
     * Both captions are always constructed from the DTO, so on this path the nullable caption
     * fields are never null. The appearance is built from the whole DTO rather than from single
     * fields.
     */
    constructor(dto: ContentBlockTwoImagesDTO): this(
            contentAlias = dto.contentAlias,
            index = dto.index,
            firstImage = ContentImage(dto.image1),
            firstCaption = ContentCaption(dto.caption1),
            secondImage = ContentImage(dto.image2),
            secondCaption = ContentCaption(dto.caption2),
            appearance = ContentAppearance(dto))
}
