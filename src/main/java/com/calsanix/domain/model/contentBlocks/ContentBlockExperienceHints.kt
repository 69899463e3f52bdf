/*
 * Maps an experience-hints content DTO into an immutable domain block holding a wrapped title, an
 * image, a list of hints and shared appearance settings. The DTO constructor turns each nested
 * part into its own domain type: the DTO's icon becomes the image and each HintDTO becomes a Hint,
 * while alias and index are copied unchanged. Every block and every hint gets a fresh random UUID
 * as its id. Because data-class equality includes the id, mapping the same DTO twice gives values
 * that are not equal.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceHintsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ContentBlockExperienceHints(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val image: ContentImage,
    val hints: ImmutableList<Hint>,
    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {

    /**
     * Appearance is built from the whole DTO rather than from separate fields. Hints keep the
     * order of the DTO list, because map preserves order.
     */
    constructor(dto: ContentBlockExperienceHintsDTO) : this(
        id = UUID.randomUUID().toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText(dto.title),
        image = ContentImage(dto.icon),
        hints = dto.hints.map { Hint(it) }.toImmutableList(),
        appearance = ContentAppearance(dto)
    )

    companion object {
        // Built once when the companion object is initialised, so its id stays fixed for the life
        // of the process. It goes through the same DTO constructor path as real data.
        val mock = ContentBlockExperienceHints(
            ContentBlockExperienceHintsDTO(
                contentAlias = ContentAliasDTO.ExperienceHintsBlock.rawValue,
                index = 1,
                title = "HintsTitle",
                icon = ContentImageDTO(
                    url = "https://cdn.example/images/vase-candle-brown.png",
                    width = 162,
                    height = 222,
                    focalPoint = ContentImageDTO.FocalPointDTO(
                        left = 0.5,
                        top = 0.5
                    )
                ),
                hints = listOf(
                    ContentBlockExperienceHintsDTO.HintDTO(
                        title = "Hint1",
                        text = "This is a hint"
                    )
                ),
                spacing = null,
                textContrast = ContentTextContrastDTO("Light"),
                backgroundColor = "#BF9383"
            )
        )
    }

    data class Hint(
        val id: String = UUID.randomUUID().toString(),
        val title: String,
        val text: String,
    ) {
        /**
         * Mirrors the block constructor: title and text are copied, and a new id is generated on
         * each call.
         */
        constructor(dto: ContentBlockExperienceHintsDTO.HintDTO) : this(
            id = UUID.randomUUID().toString(),
            title = dto.title,
            text = dto.text
        )
    }
}
