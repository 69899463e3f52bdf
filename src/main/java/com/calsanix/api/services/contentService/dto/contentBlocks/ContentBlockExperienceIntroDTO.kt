/*
 * Describes the experience intro content block that Moshi decodes, with each capitalized JSON key
 * mapped to a Kotlin property. It also provides a ready-made sample instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

/**
 * Fulfils the ContentBlockDTO contract through contentAlias and index. Title and background image
 * must be present, and vimeoVideoUrl is null when the block carries no video.
 */
data class ContentBlockExperienceIntroDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Title") val title: String,
    @Json(name = "BackgroundImage") val backgroundImage: ContentImageDTO,
    @Json(name = "VimeoVideoUrl") val vimeoVideoUrl: String?,
) : ContentBlockDTO {
    companion object {
        /**
         * Sample block at index 1, with an image focal point of 0.5, 0.5 and no video URL.
         */
        val mock: ContentBlockExperienceIntroDTO = ContentBlockExperienceIntroDTO(
            contentAlias = ContentAliasDTO.FeatureStoryBlock.rawValue,
            index = 1,
            title = "Høstfest og stemningen af sensommer",
            backgroundImage = ContentImageDTO("https://cms-media.example/rhzovhef/2020-hygge-tea-cosy-diy-content-spot-small-v1.jpg", 892, 1308, ContentImageDTO.FocalPointDTO(0.5, 0.5)),
            vimeoVideoUrl = null
        )
    }
}
