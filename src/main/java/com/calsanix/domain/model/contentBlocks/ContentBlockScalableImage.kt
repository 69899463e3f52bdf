/*
 * Holds a scalable image content block in domain form, converted from its DTO with the image and
 * appearance turned into their own domain types. It implements both ContentBlock and
 * IContentAppearance, the latter through the appearance property.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockScalableImageDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

data class ContentBlockScalableImage(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val image: ContentImage,
    val imageHeight: Double,
    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {

    /**
     * Appearance is built from the whole DTO rather than one field, and since id is left to its
     * default, each conversion makes a fresh random UUID.
     */
    constructor(dto: ContentBlockScalableImageDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        image = ContentImage(dto.image),
        imageHeight = dto.imageHeight,
        appearance = ContentAppearance(dto)
    )

    companion object {
        // Built directly rather than from a DTO, so the alias string must be given explicitly.
        val mock = ContentBlockScalableImage(
            contentAlias = ContentAliasDTO.ScalableImageBlock.rawValue,
            index = 1,
            image = ContentImage.mock1,
            imageHeight = 100.0,
            appearance = ContentAppearance.mock1
        )
    }
}
