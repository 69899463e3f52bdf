/*
 * Maps a creative-category DTO into a content block that pairs a wrapped title, a text contrast
 * and an image with a numeric category id. Each nested value goes through its own constructor.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCreativeCategoryDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import java.util.UUID

data class ContentBlockCreativeCategory (
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val textContrast: ContentTextContrast,
    val image: ContentImage,
    val categoryId: Int
): ContentBlock {
    companion object {
        /**
         * The mock is built once, when the companion object is first accessed, so every use of it
         * shares one random id.
         */
        val mock: ContentBlockCreativeCategory = ContentBlockCreativeCategory(dto = ContentBlockCreativeCategoryDTO.mock)
    }

    /**
     * The id is not read from the DTO, so each mapping generates a new one.
     */
    constructor(
        dto: ContentBlockCreativeCategoryDTO
    ): this (
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(title = dto.title),
        textContrast = ContentTextContrast(dto = dto.textContrast),
        image = ContentImage(dto = dto.image),
        categoryId = dto.categoryId
    )
}
