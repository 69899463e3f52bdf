/*
 * Describes one gallery story block as read from content JSON. Moshi binds each PascalCase key
 * named in @Json to its camelCase property, and the block holds two images and a title next to the
 * shared block and appearance fields.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Only spacing, textContrast and backgroundColor are declared nullable, so appearance is optional
 * while both images and the title are declared required.
 */
data class ContentBlockGalleryStoryDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "ContentId") val contentId: Int,
    @Json(name = "Title") val title: String,
    @Json(name = "PrimaryImage") val primaryImage: ContentImageDTO,
    @Json(name = "SecondaryImage") val secondaryImage: ContentImageDTO,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO
