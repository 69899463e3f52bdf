/*
 * Models a block that refers to a recipe by contentId and shows its wrapped title and one image.
 * The DTO constructor picks both the image and its orientation by checking whether the DTO has a
 * portrait image. Appearance comes from ContentAppearance, built on the same DTO.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentOrientation
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

data class ContentBlockRecipe(

    override val id: String = UUID.randomUUID().toString(),

    override val contentAlias: String,

    override val index: Int,

    val contentId: Int,

    val title: ContentWrappedText,

    val image: ContentImage,

    val orientation: ContentOrientation,

    override val appearance: ContentAppearance

) : ContentBlock, IContentAppearance {

    /**
     * Each call draws a fresh UUID for id. Orientation depends on imagePortrait alone: when it is
     * null, the orientation is Landscape, and when it is set, Portrait.
     */
    constructor(dto: ContentBlockRecipeDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        contentId = dto.contentId,
        title = ContentWrappedText(dto.title),
        // Falls back to the landscape image when no portrait image is set
        image = ContentImage(dto.imagePortrait) ?: ContentImage(dto.imageLandscape),
        orientation = if (dto.imagePortrait != null) ContentOrientation.Portrait else ContentOrientation.Landscape,
        appearance = ContentAppearance(dto)
    )

    companion object {
        // Built through the DTO constructor, so this sample goes through the same mapping as data
        // from the API.
        val mock = ContentBlockRecipe(ContentBlockRecipeDTO.mock)
    }
}
