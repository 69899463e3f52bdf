/*
 * Holds one video block of a content page, read by Moshi from JSON objects whose keys are the
 * capitalized names given in each @Json annotation. The video URL, Vimeo thumbnail id, alias and
 * index are declared non-null, while the captions, link and appearance fields may be null.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * The overridden properties are the ones required by ContentBlockDTO and ContentAppearanceDTO, so
 * code that handles any block or appearance can read them without knowing the block is a video.
 */
data class ContentBlockVideoDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "VideoUrl") val videoUrl: String,
    @Json(name = "VimeoThumbnailId") val vimeoThumbnailId: String,
    @Json(name = "Title") val title: String?,
    @Json(name = "Text") val text: String?,
    @Json(name = "SupplementaryTitle") val supplementaryTitle: String?,
    @Json(name = "Link") val link: ContentLinkDTO?,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?
) : ContentBlockDTO, ContentAppearanceDTO {
    companion object {
        /**
         * Because it is a const in the companion, it compiles to a static final field on the
         * class, which is where Java serialization looks for the version id.
         */
        private const val serialVersionUID = 1L
    }
}
