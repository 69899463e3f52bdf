/*
 * Models a recipe header that can carry a landscape and a portrait image plus a YouTube video ID
 * for each orientation. Moshi maps the capitalized JSON keys to the properties, and contentAlias
 * and index come from ContentBlockDTO. Unlike the recipe block, it has no appearance fields.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

/**
 * Every media field is nullable, so a header with no image and no video still parses, and callers
 * must check which media are present.
 */
data class ContentBlockRecipeHeaderDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "ImageLandscape") val imageLandscape: ContentImageDTO?,
    @Json(name = "ImagePortrait") val imagePortrait: ContentImageDTO?,
    @Json(name = "YouTubeVideoIdLandscape") val youTubeVideoIdLandscape: String?,
    @Json(name = "YouTubeVideoIdPortrait") val youTubeVideoIdPortrait: String?,
) : ContentBlockDTO {

    companion object {
        /**
         * The mock sets only the landscape image (1280 by 720) and the landscape video ID, and
         * both portrait fields stay null.
         */
        val mock: ContentBlockRecipeHeaderDTO = ContentBlockRecipeHeaderDTO(
            ContentAliasDTO.RecipeHeaderBlock.rawValue,
            1,
            imageLandscape = ContentImageDTO(
                "https://contenthub-media.example/4imhqtsv/46055-1-diy_200702_muffin_youtube.jpg",
                1280,
                720,
                ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            imagePortrait = null,
            youTubeVideoIdLandscape = "ntgworyhk2U",
            youTubeVideoIdPortrait = null
        )

    }
}
