/*
 * Defines the plain header content block, which holds a wrapped title, a subtitle string and
 * appearance settings. It is built either from the header DTO or directly, as the two mocks are.
 * The DTO constructor maps supplementaryTitle to subtitle and derives appearance from the whole
 * DTO.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

data class ContentBlockHeader(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val subtitle: String,
    override val appearance: ContentAppearance
): ContentBlock, IContentAppearance {
    /**
     * Leaves id to its default, so every DTO conversion gets a new random UUID string.
     */
    constructor(dto: ContentBlockHeaderDTO)
            : this(
                contentAlias = dto.contentAlias,
                index = dto.index,
                title = ContentWrappedText(dto.title),
                subtitle = dto.supplementaryTitle,
                appearance = ContentAppearance(dto)
    )

    companion object {
        // Fixed sample at index 1 with Medium for both spacing arguments, light text contrast and
        // an explicit ContentColor string as background.
        val mock1 = ContentBlockHeader(
            contentAlias = ContentAliasDTO.HeaderBlock.rawValue,
            index = 1,
            title = ContentWrappedText.mock12,
            subtitle = "Til Strandturen",
            appearance = ContentAppearance(
                spacing = ContentSpacing(
                    ContentSpacing.Spacing.Medium,
                    ContentSpacing.Spacing.Medium
                ),
                textContrast = ContentTextContrast.Light,
                backgroundColor = ContentColor("FF0000FF")
            )
        )
        // Second sample at index 2 that differs from mock1. Its second spacing argument is None,
        // its text contrast is dark, and it uses ContentColor.defaultBackground instead of an
        // explicit color. Its subtitle keeps a trailing space.
        val mock2 = ContentBlockHeader(
            contentAlias = ContentAliasDTO.HeaderBlock.rawValue,
            index = 2,
            title = ContentWrappedText.mock13,
            subtitle = "Til Strandturen i to eller tre linjer ",
            appearance = ContentAppearance(
                spacing = ContentSpacing(
                    ContentSpacing.Spacing.Medium,
                    ContentSpacing.Spacing.None
                ),
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )
    }
}
