/*
 * Models an image content block, built either from its API DTO through the secondary constructor
 * or from the fixed sample blocks in the companion object. On the DTO path each nested part is
 * mapped separately: the image goes to ContentImage, the caption to ContentCaption, and the whole
 * DTO to ContentAppearance. The block implements both ContentBlock and IContentAppearance, so code
 * written against either contract accepts it.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockImageDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentCaption
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

/**
 * The id defaults to a new random UUID for every instance. Because id takes part in data-class
 * equals and hashCode, two blocks mapped from the same DTO will not compare equal.
 */
data class ContentBlockImage(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val image: ContentImage,
    val caption: ContentCaption?,
    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {
    /**
     * These sample blocks use indexes 1 to 3 and all carry the image-block alias, so they match
     * what the DTO path would produce for that alias.
     */
    companion object {
        /**
         * This sample has dark text contrast on the default background, no spacing and a full
         * caption.
         */
        val mock1 = ContentBlockImage(
            contentAlias = ContentAliasDTO.ImageBlock.rawValue,
            index = 1,
            image = ContentImage.mock1,
            caption = ContentCaption(
                title = ContentWrappedText.mock1,
                body = "Det går der så nogle timer ud, hvor det er indlysende. at online webdesign i og med bliver tydelig."
            ),
            appearance = ContentAppearance(
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )
        /**
         * This sample uses the second image and light text contrast on a custom background colour,
         * with medium spacing above and large spacing below.
         */
        val mock2 = ContentBlockImage(
            contentAlias = ContentAliasDTO.ImageBlock.rawValue,
            index = 2,
            image = ContentImage.mock2,
            caption = ContentCaption(
                title = ContentWrappedText.mock1,
                body = "Det går der så nogle timer ud, hvor det er indlysende. at online webdesign i og med bliver tydelig."
            ),
            appearance = ContentAppearance(
                spacing = ContentSpacing(
                    top = ContentSpacing.Spacing.Medium,
                    bottom = ContentSpacing.Spacing.Large
                ),
                textContrast = ContentTextContrast.Light,
                backgroundColor = ContentColor("695950")
            )
        )
        /**
         * Same image and appearance as mock1 but with a null caption, covering the caption-less
         * case.
         */
        val mock3 = ContentBlockImage(
            contentAlias = ContentAliasDTO.ImageBlock.rawValue,
            index = 3,
            image = ContentImage.mock1,
            caption = null,
            appearance = ContentAppearance(
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )
    }

    /**
     * No id is passed here, so each mapping gets a fresh UUID from the primary constructor's
     * default. The alias and index are copied unchanged, so ordering depends on the DTO's index.
     */
    constructor(
        dto: ContentBlockImageDTO
    ) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        image = ContentImage(dto = dto.image),
        caption = ContentCaption(dto = dto.caption),
        appearance = ContentAppearance(dto = dto)
    )
}
