/*
 * Models a quote content block. It is built either from a ContentBlockQuoteDTO through the
 * secondary constructor, or directly, as the companion's samples are. Mapping copies the alias,
 * index and text, runs the DTO's supplementary text through nullIfEmpty to get the signature, and
 * gives the whole DTO to ContentAppearance for spacing, text contrast and background. The id is
 * never read from the DTO, so every instance gets a fresh random UUID.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockQuoteDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * The id takes part in the generated equals and hashCode. Two quotes mapped from the same DTO
 * therefore differ by id and never compare equal, unless an id is passed in explicitly.
 */
data class ContentBlockQuote(

    override val id: String = UUID.randomUUID().toString(),

    override val contentAlias: String,

    override val index: Int,

    val text: String,

    val signature: String?,

    override val appearance: ContentAppearance

) : ContentBlock, IContentAppearance {

    /**
     * Each call runs the primary constructor with the default id, so each mapping draws a new
     * UUID. The signature is whatever nullIfEmpty returns for the DTO's supplementary text.
     */
    constructor(dto: ContentBlockQuoteDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        text = dto.text,
        signature = dto.supplementaryText.nullIfEmpty(),
        appearance = ContentAppearance(dto)
    )

    /**
     * Sample quotes built with the primary constructor, with indexes 1 to 4. They are created
     * once, when the companion object is first accessed, and are then shared.
     */
    companion object {
        val mock1 = ContentBlockQuote(
            contentAlias = ContentAliasDTO.QuoteBlock.rawValue,
            index = 1,
            text = "Somme tider behøver den hyggeligste picnic ej en længere rejse end til baghaven",
            signature = "Siger Anna, med et smil",
            appearance = ContentAppearance(
                spacing = ContentSpacing(ContentSpacing.Spacing.Medium, ContentSpacing.Spacing.Medium),
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )

        // The empty signature goes straight to the primary constructor. Unlike DTO mapping, it
        // skips nullIfEmpty and stays an empty string.
        val mock2 = ContentBlockQuote(
            contentAlias = ContentAliasDTO.QuoteBlock.rawValue,
            index = 2,
            text = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book.",
            signature = "",
            appearance = ContentAppearance(
                spacing = ContentSpacing(ContentSpacing.Spacing.Medium, ContentSpacing.Spacing.Medium),
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )

        val mock3 = ContentBlockQuote(
            contentAlias = ContentAliasDTO.QuoteBlock.rawValue,
            index = 3,
            text = "Lorem Ipsum is simply dummy text of the printing and typesetting industry.",
            signature = "Sagde Karen",
            appearance = ContentAppearance(
                spacing = ContentSpacing(ContentSpacing.Spacing.Medium, ContentSpacing.Spacing.Medium),
                textContrast = ContentTextContrast.Light,
                backgroundColor = ContentColor("FF0000FF")
            )
        )

        // This sample uses no spacing on either side, while the other samples use Medium.
        val mock4 = ContentBlockQuote(
            contentAlias = ContentAliasDTO.QuoteBlock.rawValue,
            index = 4,
            text = "Vi er et godt team, for de idéer jeg får, kan Rasmus udføre, og ingen af os er bange for at tage arbejdshandskerne på.",
            signature = "Sofie",
            appearance = ContentAppearance(
                spacing = ContentSpacing(ContentSpacing.Spacing.None, ContentSpacing.Spacing.None),
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor("FFFFFF00")
            )
        )
    }
}
