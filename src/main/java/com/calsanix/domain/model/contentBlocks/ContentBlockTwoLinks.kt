/*
 * Maps a two-link content block DTO into a domain model with a left and a right Side, each
 * carrying its own image, title, link, text contrast and background colour. The companion's invoke
 * resolves both links before anything else is built. The block-level appearance takes only its
 * spacing from the DTO.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTwoLinksDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

/**
 * The id defaults to a fresh random UUID, so mapping the same DTO twice yields two blocks with
 * different ids, and the data classes do not compare equal.
 */
data class ContentBlockTwoLinks(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val left: Side,
    val right: Side,
    override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {

    /**
     * Side is filled from the DTO's mirrored Left/Right fields, and each side's colour is given
     * ContentColor.defaultBackground as its second argument.
     */
    data class Side(
        val image: ContentImage,
        val title: String,
        val link: ContentLink,
        val textContrast: ContentTextContrast,
        val backgroundColor: ContentColor
    )

    companion object {
        // Returns null when either side has no valid link
        operator fun invoke(from: ContentBlockTwoLinksDTO): ContentBlockTwoLinks? {
            // Because this check comes first, a missing left link returns null without evaluating
            // the right link or any image.
            val left = ContentLink(from.linkLeft) ?: return null
            val right = ContentLink(from.linkRight) ?: return null
            // The block appearance is fixed to Dark contrast and the default background whatever
            // the DTO holds; per-side contrast and colour live in each Side instead.
            return ContentBlockTwoLinks(
                contentAlias = from.contentAlias,
                index = from.index,
                left = Side(
                    image = ContentImage(from.imageLeft),
                    title = from.titleLeft,
                    link = left,
                    textContrast = ContentTextContrast(from.textContrastLeft),
                    backgroundColor = ContentColor(
                        hexValue = from.backgroundColorLeft,
                        ContentColor.defaultBackground
                    )
                ),
                right = Side(
                    image = ContentImage(from.imageRight),
                    title = from.titleRight,
                    link = right,
                    textContrast = ContentTextContrast(from.textContrastRight),
                    backgroundColor = ContentColor(
                        hexValue = from.backgroundColorRight,
                        ContentColor.defaultBackground
                    )
                ),
                appearance = ContentAppearance(
                    spacing = ContentSpacing(from.spacing),
                    textContrast = ContentTextContrast.Dark,
                    backgroundColor = ContentColor.defaultBackground
                )
            )
        }

        // region Mocks
        val mock1 = invoke(ContentBlockTwoLinksDTO.mock1)!!
        /**
         * Both mocks use !!, so a mock DTO whose link fails to resolve throws when the companion
         * is first initialised.
         */
        val mock2 = invoke(ContentBlockTwoLinksDTO.mock2)!!
        // endregion
    }

}
