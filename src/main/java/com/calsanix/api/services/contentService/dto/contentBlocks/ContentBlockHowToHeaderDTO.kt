/*
 * Describes a how-to header content block as Moshi reads it from JSON, and keeps six ready-made
 * sample instances. It meets the shared ContentBlockDTO contract through its alias and index. It
 * adds a category name plus separate landscape and portrait slots for an image and a YouTube video
 * id, and any of these four may be null. The companion samples fill those slots in different
 * combinations, so code that renders the header can be tried for each orientation with an image
 * and a video, with a video alone, and with an image alone.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

data class ContentBlockHowToHeaderDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "CreativeCategoryName")
    val creativeCategoryName: String,
    @Json(name = "ImageLandscape")
    val imageLandscape: ContentImageDTO?,
    @Json(name = "ImagePortrait")
    val imagePortrait: ContentImageDTO?,
    @Json(name = "YouTubeVideoIdLandscape")
    val youTubeVideoIdLandscape: String?,
    @Json(name = "YouTubeVideoIdPortrait")
    val youTubeVideoIdPortrait: String?,
): ContentBlockDTO {
    /**
     * The samples share one alias and use indexes 1 to 6 in order. Wherever an image appears they
     * reuse the same image description, and each category name says which slots are filled.
     */
    companion object {
        /**
         * Both landscape slots are set and both portrait slots are null.
         */
        val mock1 = ContentBlockHowToHeaderDTO(
            contentAlias = ContentAliasDTO.HowToHeaderBlock.rawValue,
            index = 1,
            creativeCategoryName = "Landscape with image",
            imageLandscape = ContentImageDTO("https://cdn.example/images/howto-header.jpg", 2000, 1501, ContentImageDTO.FocalPointDTO(0.5, 0.5)),
            imagePortrait = null,
            youTubeVideoIdLandscape = "rsRZm9zwM-4",
            youTubeVideoIdPortrait = null
        )
        /**
         * Only the landscape video id is set.
         */
        val mock2 = ContentBlockHowToHeaderDTO(
            contentAlias = ContentAliasDTO.HowToHeaderBlock.rawValue,
            index = 2,
            creativeCategoryName = "Landscape without image",
            imageLandscape = null,
            imagePortrait = null,
            youTubeVideoIdLandscape = "rsRZm9zwM-4",
            youTubeVideoIdPortrait = null
        )
        /**
         * Only the landscape image is set, so this header has no video at all.
         */
        val mock3 = ContentBlockHowToHeaderDTO(
            contentAlias = ContentAliasDTO.HowToHeaderBlock.rawValue,
            index = 3,
            creativeCategoryName = "Landscape, only image",
            imageLandscape = ContentImageDTO("https://cdn.example/images/howto-header.jpg", 2000, 1501, ContentImageDTO.FocalPointDTO(0.5, 0.5)),
            imagePortrait = null,
            youTubeVideoIdLandscape = null,
            youTubeVideoIdPortrait = null
        )
        /**
         * Both portrait slots are set, mirroring mock1.
         */
        val mock4 = ContentBlockHowToHeaderDTO(
            contentAlias = ContentAliasDTO.HowToHeaderBlock.rawValue,
            index = 4,
            creativeCategoryName = "Portrait with image",
            imageLandscape = null,
            imagePortrait = ContentImageDTO("https://cdn.example/images/howto-header.jpg", 2000, 1501, ContentImageDTO.FocalPointDTO(0.5, 0.5)),
            youTubeVideoIdLandscape = null,
            youTubeVideoIdPortrait = "rsRZm9zwM-4"
        )
        /**
         * Only the portrait video id is set.
         */
        val mock5 = ContentBlockHowToHeaderDTO(
            contentAlias = ContentAliasDTO.HowToHeaderBlock.rawValue,
            index = 5,
            creativeCategoryName = "Portrait without image",
            imageLandscape = null,
            imagePortrait = null,
            youTubeVideoIdLandscape = null,
            youTubeVideoIdPortrait = "rsRZm9zwM-4"
        )
        /**
         * Only the portrait image is set, with no video in either orientation.
         */
        val mock6 = ContentBlockHowToHeaderDTO(
            contentAlias = ContentAliasDTO.HowToHeaderBlock.rawValue,
            index = 6,
            creativeCategoryName = "Portrait, only image",
            imageLandscape = null,
            imagePortrait = ContentImageDTO("https://cdn.example/images/howto-header.jpg", 2000, 1501, ContentImageDTO.FocalPointDTO(0.5, 0.5)),
            youTubeVideoIdLandscape = null,
            youTubeVideoIdPortrait = null
        )
    }
}
