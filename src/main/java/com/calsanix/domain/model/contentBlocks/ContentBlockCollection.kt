/*
 * Domain model for a content block that shows a title, optional text and a list of preview items
 * as either a slider or a list. The secondary constructor builds it from a
 * ContentBlockCollectionDTO, and the nested Layout enum's invoke maps the DTO's view value to a
 * layout. The companion object holds two sample instances built from other types' mocks.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCollectionDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCollectionDTO.ViewDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * The id defaults to a fresh random UUID, so two instances built from the same DTO differ in id
 * and are therefore not equal under data class equality.
 */
data class ContentBlockCollection(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText?,
    val text: String?,
    val layout: Layout,
    val items: ImmutableList<ContentPreviewListItem>,
    override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {

    enum class Layout {
        Slider,
        List,
        ;

        companion object {
            /**
             * Defining invoke lets the constructor below write Layout(dto.view) like a constructor
             * call; the when has no else branch, so it compiles only while it covers every ViewDTO
             * value.
             */
            operator fun invoke(dto: ContentBlockCollectionDTO.ViewDTO): Layout {
                return when (dto) {
                    ViewDTO.Slider -> Slider
                    ViewDTO.List -> List
                    // An unrecognised view falls back to Slider, e.g. a DTO whose view is
                    // ViewDTO.Unknown renders the same as ViewDTO.Slider.
                    ViewDTO.Unknown -> Slider
                }
            }
        }
    }

    /* Constructors */
    constructor(
        dto: ContentBlockCollectionDTO,
    ) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.heading),
        text = dto.text.nullIfEmpty(),
        layout = Layout(dto.view),
        items = dto.previewItems
            .mapNotNull { dto -> ContentPreviewListItem(dto) }
            .toImmutableList(),
        appearance = ContentAppearance(dto),
    )

    /* Mocks */
    companion object {
        // Slider sample whose items repeat ContentPreviewListItem.mock1, showing that the item
        // list may hold duplicates.
        val mock1 = ContentBlockCollection(
            contentAlias = ContentAliasDTO.CollectionBlock.rawValue,
            index = 1,
            title = ContentWrappedText.mock3,
            text = "Lad dig opsluge et går der så nogle timer ud, hvor det er indlysende at online webdesign i og med at virkeligheden bliver tydelig. Lorum ipsum dolores og med at strikke.",
            layout = Layout.Slider,
            items = immutableListOf(
                ContentPreviewListItem.mock1,
                ContentPreviewListItem.mock2,
                ContentPreviewListItem.mock1,
            ),
            appearance = ContentAppearance.mock1,
        )

        // Differs from mock1 only in index, layout and item order, so it suits checking the List
        // layout against the same content.
        val mock2 = ContentBlockCollection(
            contentAlias = ContentAliasDTO.CollectionBlock.rawValue,
            index = 2,
            title = ContentWrappedText.mock3,
            text = "Lad dig opsluge et går der så nogle timer ud, hvor det er indlysende at online webdesign i og med at virkeligheden bliver tydelig. Lorum ipsum dolores og med at strikke.",
            layout = Layout.List,
            items = immutableListOf(
                ContentPreviewListItem.mock2,
                ContentPreviewListItem.mock1,
                ContentPreviewListItem.mock2,
            ),
            appearance = ContentAppearance.mock1,
        )
    }
}
