/*
 * Models an image block with an optional caption, read by Moshi from capitalized JSON keys, that
 * also carries the shared appearance settings of spacing, text contrast and background color.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentCaptionDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Spacing, textContrast and backgroundColor override the ContentAppearanceDTO contract and may all
 * be null, while image is the only block-specific field that is required.
 */
data class ContentBlockImageDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Image") val image: ContentImageDTO,
    @Json(name = "Caption") val caption: ContentCaptionDTO?,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
): ContentBlockDTO, ContentAppearanceDTO
