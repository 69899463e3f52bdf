/*
 * Maps a recipe header DTO from the content service into a content block that holds one image, one
 * YouTube id and the orientation they belong to. The companion invoke operator lets callers write
 * ContentBlockRecipeHeader(dto). Each mapping leaves id at its default, so it gets a fresh random
 * UUID.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeHeaderDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentOrientation
import java.util.UUID

data class ContentBlockRecipeHeader(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val image: ContentImage?,
    val youtubeId: String?,
    val orientation: ContentOrientation
) : ContentBlock {

    companion object {
        // Portrait content is used when a portrait image or video is present, otherwise landscape
        operator fun invoke(dto: ContentBlockRecipeHeaderDTO): ContentBlockRecipeHeader {
            // The same portrait test picks all three fields, so image, video id and orientation
            // come from one side. For example, a portrait video id with no portrait image url
            // still gives Portrait and wraps the portrait image.
            return ContentBlockRecipeHeader(
                contentAlias = dto.contentAlias,
                index = dto.index,
                image = if (dto.imagePortrait?.url != null || dto.youTubeVideoIdPortrait != null) ContentImage(dto.imagePortrait) else ContentImage(
                    dto.imageLandscape
                ),
                youtubeId = if (dto.imagePortrait?.url != null || dto.youTubeVideoIdPortrait != null) dto.youTubeVideoIdPortrait else dto.youTubeVideoIdLandscape,
                orientation = if (dto.imagePortrait?.url != null || dto.youTubeVideoIdPortrait != null) ContentOrientation.Portrait else ContentOrientation.Landscape
            )
        }

        /**
         * Built once when the companion is initialized, so every use shares one id.
         */
        val mock = invoke(ContentBlockRecipeHeaderDTO.mock)
    }
}
