/*
 * Models an image block with a coloured text box beside the image, built either from its API DTO
 * or from two sample blocks. The DTO constructor maps the image, caption and appearance the same
 * way the plain image block does. It also converts the box alignment through the nested Alignment
 * enum and builds the box colour from the DTO value together with the default background colour.
 * Alignment reduces the three DTO alignment values to two domain values.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockImageWithTextBoxDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockImageWithTextBoxDTO.AlignmentDTO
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
 * The id defaults to a random UUID per instance. Since it is part of data-class equality, two
 * mappings of one DTO differ.
 */
data class ContentBlockImageWithTextBox(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val image: ContentImage,
    val caption: ContentCaption?,
    val alignment: Alignment,
    val color: ContentColor,
    override val appearance: ContentAppearance
): ContentBlock, IContentAppearance {
    /**
     * The two samples mirror each other: mock1 puts the box on the left and mock2 on the right,
     * each with its own image, caption and box colour, over the same flat, dark-contrast
     * appearance.
     */
    companion object {
        val mock1 = ContentBlockImageWithTextBox(
            contentAlias = ContentAliasDTO.ImageWithTextBoxBlock.rawValue,
            index = 1,
            image = ContentImage.mock1,
            caption = ContentCaption.mock1,
            alignment = Alignment.Left,
            color = ContentColor("E8DBE5"),
            appearance = ContentAppearance(
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )
        val mock2 = ContentBlockImageWithTextBox(
            contentAlias = ContentAliasDTO.ImageWithTextBoxBlock.rawValue,
            index = 2,
            image = ContentImage.mock2,
            caption = ContentCaption.mock4,
            alignment = Alignment.Right,
            color = ContentColor("D8E6E6"),
            appearance = ContentAppearance(
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )
    }
    /**
     * The primary constructor supplies the id, so repeated mapping yields distinct ids. The box
     * colour is built from the DTO's textBoxColor with ContentColor.defaultBackground as the
     * second argument.
     */
    constructor(
        dto: ContentBlockImageWithTextBoxDTO
    ) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        image = ContentImage(dto = dto.image),
        caption = ContentCaption(dto = dto.caption),
        alignment = Alignment(dto = dto.textBoxAlignment),
        color = ContentColor(dto.textBoxColor, ContentColor.defaultBackground),
        appearance = ContentAppearance(dto = dto)
    )
    /**
     * Only two placements exist in the domain model, so the view layer never has to handle an
     * unknown alignment.
     */
    enum class Alignment {
        Left,
        Right;

        companion object {
            /**
             * Lets the enum be called like a constructor, as in Alignment(dto = ...), matching how
             * the other parts are built from their DTOs.
             */
            operator fun invoke(
                dto: AlignmentDTO
            ): Alignment = when (dto) {
                // An unrecognised alignment falls back to Left. For example, a DTO holding Unknown
                // yields Left, the same as an explicit Left. Because the when is an expression
                // with no else branch, every AlignmentDTO value must be listed here for the code
                // to compile.
                AlignmentDTO.Left, AlignmentDTO.Unknown -> Left
                AlignmentDTO.Right -> Right
            }
        }
    }
}
