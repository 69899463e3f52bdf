/*
 * Models a quote shown inside a coloured box. It is mapped from a ContentBlockQuoteBoxDTO or built
 * directly, as in the companion's samples. Besides the quote's own fields, it holds a separate
 * boxColor, which ContentColor builds from the DTO's box background colour; the block's own
 * background comes from ContentAppearance. The supplementary text becomes the signature unchanged,
 * so the signature can be empty as well as null.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockQuoteBoxDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

data class ContentBlockQuoteBox(

    override val id: String = UUID.randomUUID().toString(),

    override val contentAlias: String,

    override val index: Int,

    val text: String,

    val signature: String?,

    val boxColor: ContentColor,

    override val appearance: ContentAppearance

) : ContentBlock, IContentAppearance {

    /**
     * The id is left at its default, so each mapping produces a new random UUID. The result never
     * equals an earlier mapping of the same DTO.
     */
    constructor(dto: ContentBlockQuoteBoxDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        text = dto.text,
        signature = dto.supplementaryText,
        boxColor = ContentColor(dto.boxBackgroundColor),
        appearance = ContentAppearance(dto)
    )

    companion object {
        val mock1 = ContentBlockQuoteBox(
            contentAlias = ContentAliasDTO.QuoteBoxBlock.rawValue,
            index = 1,
            text = "Somme tider behøver den hyggeligste picnic ej en længere rejse end til baghaven",
            signature = "Siger Anna, med et smil",
            boxColor = ContentColor("D8E6E6"),
            appearance = ContentAppearance(
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )

        // Covers the null signature, together with Light text contrast and a background colour
        // equal to the box colour.
        val mock2 = ContentBlockQuoteBox(
            contentAlias = ContentAliasDTO.QuoteBoxBlock.rawValue,
            index = 2,
            text = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book.",
            signature = null,
            boxColor = ContentColor("FF0000FF"),
            appearance = ContentAppearance(
                spacing = ContentSpacing(ContentSpacing.Spacing.Medium, ContentSpacing.Spacing.Medium),
                textContrast = ContentTextContrast.Light,
                backgroundColor = ContentColor("FF0000FF")
            )
        )
    }
}
