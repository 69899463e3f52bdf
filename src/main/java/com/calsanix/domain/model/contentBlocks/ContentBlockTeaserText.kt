/*
 * Holds a text teaser block with a wrapped title, optional body text, a flag for a large title, an
 * optional link and appearance settings, usable as a ContentBlock and as an IContentAppearance.
 * The secondary constructor maps a ContentBlockTeaserTextDTO onto these fields and renames the
 * DTO's largeTitle to hasLargeTitle. The companion object supplies three fixed samples that differ
 * in title, text length, title size, link type and colours.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTeaserTextDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

/**
 * Apart from the shared block fields, hasLargeTitle is the only property that sets this type apart
 * from ContentBlockTeaserNoImage in the same package. The id defaults to a random UUID string, and
 * because data class equality includes it, identical content with different ids compares unequal.
 */
data class ContentBlockTeaserText(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val text: String?,
    val hasLargeTitle: Boolean,
    val link: ContentLink?,
    override val appearance: ContentAppearance
): ContentBlock, IContentAppearance {
    /**
     * The DTO's largeTitle flag is copied unchanged. The id is left to its default, so every
     * mapping produces a new random id, and two blocks mapped from one DTO are not equal.
     */
    constructor(dto: ContentBlockTeaserTextDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText.invoke(dto.title),
        text = dto.text,
        hasLargeTitle =dto.largeTitle,
        link = ContentLink.invoke(dto.link),
        appearance = ContentAppearance.invoke(dto)
    )

    companion object {
        // This sample has a normal-size title and a campaign link at index 1. It otherwise matches
        // ContentBlockTeaserNoImage.mock1 in title, text, link and appearance, so the two block
        // types can be compared side by side.
        val mock1 = ContentBlockTeaserText(
            contentAlias = ContentAliasDTO.TeaserTextBlock.rawValue,
            index = 1,
            title = ContentWrappedText.mock14,
            text = "Lorem ipsum dolor sit amet consectetur adipisicing elit sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.Enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
            hasLargeTitle = false,
            link = ContentLink(1, ContentLink.LinkType.Campaign, "Se mere lige nu og her"),
            appearance = ContentAppearance(
                backgroundColor = ContentColor("56424E"),
                spacing = ContentSpacing(
                    top = ContentSpacing.Spacing.Large,
                    bottom = ContentSpacing.Spacing.Medium
                ),
                textContrast = ContentTextContrast.Light
            )
        )

        // The second sample, at index 2, sets hasLargeTitle and uses a short text, a category link
        // and Dark text contrast, the opposite styling choices to mock1.
        val mock2 = ContentBlockTeaserText(
            contentAlias = ContentAliasDTO.TeaserTextBlock.rawValue,
            index = 2,
            title = ContentWrappedText.mock15,
            text = "Lorum ipsum som at den her dolores som også kan hentes i butikken",
            hasLargeTitle = true,
            link = ContentLink(1, ContentLink.LinkType.Category, "Gå til kategori"),
            appearance = ContentAppearance(
                backgroundColor = ContentColor("F9F7F0"),
                spacing = ContentSpacing(
                    top = ContentSpacing.Spacing.Medium,
                    bottom = ContentSpacing.Spacing.Small
                ),
                textContrast = ContentTextContrast.Dark
            )
        )

        // The third sample reuses mock2's appearance and link type but repeats the same paragraph
        // four times and carries a long link label. This gives a case with long body text and a
        // long link label under a large title.
        val mock3 = ContentBlockTeaserText(
            contentAlias = ContentAliasDTO.TeaserTextBlock.rawValue,
            index = 3,
            title = ContentWrappedText.mock16,
            text = "Lorem ipsum dolor sit amet consectetur adipisicing elit sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.Enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Lorem ipsum dolor sit amet consectetur adipisicing elit sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.Enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Lorem ipsum dolor sit amet consectetur adipisicing elit sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.Enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Lorem ipsum dolor sit amet consectetur adipisicing elit sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.Enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
            hasLargeTitle = true,
            link = ContentLink(1, ContentLink.LinkType.Category, "Gå til kategorien den kan finder her på den meget lange titel"),
            appearance = ContentAppearance(
                backgroundColor = ContentColor("F9F7F0"),
                spacing = ContentSpacing(
                    top = ContentSpacing.Spacing.Medium,
                    bottom = ContentSpacing.Spacing.Small
                ),
                textContrast = ContentTextContrast.Dark
            )
        )
    }
}
