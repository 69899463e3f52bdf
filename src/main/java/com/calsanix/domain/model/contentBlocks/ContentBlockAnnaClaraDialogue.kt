/*
 * Domain model for a two-speaker dialogue content block, built from its DTO by a secondary
 * constructor that maps the DTO's annaSays and claraSays into the text fields.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockAnnaClaraDialogueDTO

import java.util.UUID

data class ContentBlockAnnaClaraDialogue(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val annaText: String,
    val claraText: String,
) : ContentBlock {

    companion object {
        val mock1 = ContentBlockAnnaClaraDialogue(
            ContentBlockAnnaClaraDialogueDTO.mock
        )
    }

    /**
     * The id is not passed, so each conversion gets a new random UUID from the default.
     */
    constructor(dto: ContentBlockAnnaClaraDialogueDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        annaText = dto.annaSays,
        claraText = dto.claraSays
    )
}
