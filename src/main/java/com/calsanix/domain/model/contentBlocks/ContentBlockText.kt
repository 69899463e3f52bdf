/*
 * Maps a text content block DTO into an immutable domain model that keeps the shared ContentBlock
 * fields (id, alias, index) and adds title, subtitle, body, alignment and appearance. The
 * secondary constructor does all of the conversion, and the companion mocks run it over the
 * matching DTO mocks.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTextDTO
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.contentBlocks.reusable.ContentAlignment
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * The id does not come from the DTO. Each construction draws a new random UUID, so two blocks
 * built from the same DTO are unequal under data-class equality.
 */
data class ContentBlockText(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,

    //region Specific ✨
    val title: ContentWrappedText?,
    val subtitle: String?,
    val body: String,
    val alignment: ContentAlignment,
    //endregion

    override val appearance: ContentAppearance

): ContentBlock, IContentAppearance {
    //region SPECIAL ✨ CONTRUCTOR
    constructor(dto: ContentBlockTextDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.heading?.nullIfEmpty()),
        subtitle = dto.subHeading?.nullIfEmpty(),
        body = dto.text,
        alignment = ContentAlignment(dto.alignment),
        appearance = ContentAppearance(dto)
    )
    //endregion

    //region Statics
    companion object {
        val mock1 = ContentBlockText(ContentBlockTextDTO.mock1)

        val mock2 = ContentBlockText(ContentBlockTextDTO.mock2)

        val mock3 = ContentBlockText(ContentBlockTextDTO.mock3)
    }
    //endregion
}
