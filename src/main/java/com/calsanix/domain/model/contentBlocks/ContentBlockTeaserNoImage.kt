/*
 * Holds a teaser block with a wrapped title, optional body text, an optional link and appearance
 * settings, usable both as a ContentBlock and as an IContentAppearance. Instances come from the
 * secondary constructor, which maps a ContentBlockTeaserNoImageDTO field by field, or from the
 * fixed sample in the companion object.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTeaserNoImageDTO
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
 * The id defaults to a fresh random UUID string. A data class compares all constructor properties,
 * so two blocks built from identical input are unequal unless the same id is passed in.
 */
data class ContentBlockTeaserNoImage(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val text: String?,
    val link: ContentLink?,
    override val appearance: ContentAppearance
): ContentBlock, IContentAppearance {
    /**
     * No id is passed here, so each mapping of the same DTO yields a new id. The appearance is
     * derived from the whole DTO rather than from a single field.
     */
    constructor(dto: ContentBlockTeaserNoImageDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText.invoke(dto.title),
        text = dto.text,
        link = ContentLink.invoke(dto.link),
        appearance = ContentAppearance.invoke(dto)
    )

    companion object {
        // This sample is built once, when the companion is first initialised, so its random id
        // stays fixed within a process but changes between runs.
        val mock1 = ContentBlockTeaserNoImage(
            contentAlias = ContentAliasDTO.TeaserTextBlock.rawValue,
            index = 1,
            title = ContentWrappedText.mock14,
            text = "Lorem ipsum dolor sit amet consectetur adipisicing elit sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.Enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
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
    }
}
