/*
 * Converts a theme header DTO into a domain model with an image, a wrapped title and an optional
 * body taken from the DTO's introText.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockThemeHeaderDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import java.util.UUID

/**
 * This block implements only ContentBlock and carries no appearance, unlike the text and theme
 * blocks. Its id is a fresh random UUID for each construction rather than a value from the DTO.
 */
data class ContentBlockThemeHeader(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,

    //region Specific ✨
    val image: ContentImage,
    val title: ContentWrappedText,
    val body: String?,
    //endregion
): ContentBlock {
    //region SPECIAL ✨ CONTRUCTOR
    constructor(dto: ContentBlockThemeHeaderDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        image = ContentImage(dto.image),
        title = ContentWrappedText(dto.title),
        body = dto.introText
    )
    //endregion

    //region Statics
    companion object {
        val mock = ContentBlockThemeHeader(ContentBlockThemeHeaderDTO.mock)
    }
    //endregion
}
