/*
 * Turns a theme content block DTO into a domain model holding a wrapped title, a content id and a
 * list of preview items, along with the shared block fields and appearance. The DTO constructor
 * does all of the mapping, and the companion mock applies it to the first DTO mock.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockThemeDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * mapNotNull drops any preview item whose conversion yields null, so items can be shorter than the
 * DTO's previewItems. The result is frozen with toImmutableList.
 */
data class ContentBlockTheme(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,

    //region Specific ✨
    val title: ContentWrappedText,
    val contentId: Int,
    val items: ImmutableList<ContentPreviewListItem>,
    //endregion

    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {
    //region SPECIAL ✨ CONTRUCTOR
    constructor(dto: ContentBlockThemeDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title),
        contentId = dto.contentId,
        items = dto.previewItems.mapNotNull { ContentPreviewListItem(it) }.toImmutableList(),
        appearance = ContentAppearance(dto)
    )
    //endregion

    //region Statics
    companion object {
        val mock = ContentBlockTheme(ContentBlockThemeDTO.mock1)
    }
    //endregion
}
