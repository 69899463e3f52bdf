/*
 * Converts a HowTo DTO from the content service into a domain content block with a wrapped title,
 * one image and appearance settings. The secondary constructor performs the mapping, and the
 * companion keeps a ready-made instance built from the DTO's mock.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * **ContentBlockHowTo**
 *
 * A HowTo tutorial entry with title, image and appearance.
 * The portrait image is used when available, otherwise the landscape one.
 */

data class ContentBlockHowTo(
    override val id: String,
    override val contentAlias: String,
    override val index: Int,
    val contentId: Int,
    val title: ContentWrappedText,
    val image: ContentImage,
    override val appearance: ContentAppearance) : ContentBlock, IContentAppearance {

    /**
     * Each call draws a fresh random id, so two blocks built from the same DTO differ in id and
     * are not equal as data classes. The landscape image is only used when the portrait
     * ContentImage call yields null.
     */
    constructor(dto: ContentBlockHowToDTO) : this(
        id = UUID.randomUUID().toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        contentId = dto.contentId,
        title = ContentWrappedText(dto.title),
        image = ContentImage(dto.imagePortrait) ?: ContentImage(dto.imageLandscape),
        appearance = ContentAppearance(dto)
    )

    companion object {
        // This instance is built once when the companion is first loaded, so its random id stays
        // fixed for the rest of the process.
        val mock: ContentBlockHowTo = ContentBlockHowTo(dto = ContentBlockHowToDTO.mock)
    }

}
