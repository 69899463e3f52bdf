/*
 * Holds a simple header content block with an optional wrapped-text title and a spacing setting,
 * converted from its DTO. The companion holds three samples with indexes 1 to 3, where the last
 * has no title and keeps only its spacing.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockSimpleHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import java.util.UUID

data class ContentBlockSimpleHeader(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText?,
    val spacing: ContentSpacing
) : ContentBlock {

    /**
     * Wraps the DTO title and spacing in their domain types, and leaves id to its default so each
     * conversion gets a new UUID.
     */
    constructor(dto: ContentBlockSimpleHeaderDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title),
        spacing = ContentSpacing(dto.spacing)
    )

    companion object {
        val mock1 = ContentBlockSimpleHeader(
            contentAlias = ContentAliasDTO.SimpleHeaderBlock.rawValue,
            index = 1,
            title = ContentWrappedText.mock12,
            spacing = ContentSpacing(
                ContentSpacing.Spacing.XSmall,
                ContentSpacing.Spacing.XSmall
            )
        )

        val mock2 = ContentBlockSimpleHeader(
            contentAlias = ContentAliasDTO.SimpleHeaderBlock.rawValue,
            index = 2,
            title = ContentWrappedText.mock13,
            spacing = ContentSpacing(
                ContentSpacing.Spacing.None,
                ContentSpacing.Spacing.Medium
            )
        )

        // This is the only sample with a null title, so it shows the no-title case with just its
        // spacing.
        val mock3 = ContentBlockSimpleHeader(
            contentAlias = ContentAliasDTO.SimpleHeaderBlock.rawValue,
            index = 3,
            title = null,
            spacing = ContentSpacing(
                ContentSpacing.Spacing.None,
                ContentSpacing.Spacing.Large
            )
        )
    }
}
