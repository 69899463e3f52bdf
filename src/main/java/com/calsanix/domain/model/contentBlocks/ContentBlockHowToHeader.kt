/*
 * Builds the highlighted HowTo header block from its DTO by choosing one orientation, then taking
 * the image and video id from that same side. Construction goes through the companion's invoke
 * operator, so callers write ContentBlockHowToHeader(dto) as if it were a constructor. The primary
 * constructor receives the fields after that choice has been made. Six mock instances are prepared
 * from the matching DTO mocks.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToHeaderDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentOrientation
import java.util.UUID

/**
 * **ContentBlockHowToHeader**
 *
 * The highlighted HowTo, shown with an image and/or a YouTube video
 * in either portrait or landscape orientation.
 */
data class ContentBlockHowToHeader(
    override val id: String,
    override val contentAlias: String,
    override val index: Int,
    val category: String,
    val image: ContentImage?,
    val youtubeId: String?,
    val orientation: ContentOrientation
    )
    : ContentBlock {

    companion object {
        // Portrait media wins when either a portrait image url or a portrait video id is present
        operator fun invoke(dto: ContentBlockHowToHeaderDTO) : ContentBlockHowToHeader =
            ContentBlockHowToHeader(
                id = UUID.randomUUID().toString(),
                contentAlias = dto.contentAlias,
                index = dto.index,
                category = dto.creativeCategoryName,
                image = when {
                    // The same test is repeated for the image, the video id and the orientation,
                    // which keeps all three fields on one side. For example, with no portrait
                    // image url but a portrait video id, the block gets the wrapper of the
                    // portrait image, that video id and Portrait.
                    dto.imagePortrait?.url != null || dto.youTubeVideoIdPortrait != null -> ContentImage(dto.imagePortrait)
                    else -> ContentImage(dto.imageLandscape)
                },
                youtubeId = when {
                    // In the landscape branch the video id may still be null, which the nullable
                    // youtubeId field allows.
                    dto.imagePortrait?.url != null || dto.youTubeVideoIdPortrait != null -> dto.youTubeVideoIdPortrait
                    else -> dto.youTubeVideoIdLandscape
                },
                orientation = when {
                    dto.imagePortrait?.url != null || dto.youTubeVideoIdPortrait != null -> ContentOrientation.Portrait
                    else -> ContentOrientation.Landscape
                }
            )

        /**
         * All six mocks are built eagerly when the companion loads, and each one gets its own
         * random id.
         */
        val mock1: ContentBlockHowToHeader = ContentBlockHowToHeader(dto = ContentBlockHowToHeaderDTO.mock1)

        val mock2: ContentBlockHowToHeader = ContentBlockHowToHeader(dto = ContentBlockHowToHeaderDTO.mock2)

        val mock3: ContentBlockHowToHeader = ContentBlockHowToHeader(dto = ContentBlockHowToHeaderDTO.mock3)

        val mock4: ContentBlockHowToHeader = ContentBlockHowToHeader(dto = ContentBlockHowToHeaderDTO.mock4)

        val mock5: ContentBlockHowToHeader = ContentBlockHowToHeader(dto = ContentBlockHowToHeaderDTO.mock5)

        val mock6: ContentBlockHowToHeader = ContentBlockHowToHeader(dto = ContentBlockHowToHeaderDTO.mock6)
    }
}
