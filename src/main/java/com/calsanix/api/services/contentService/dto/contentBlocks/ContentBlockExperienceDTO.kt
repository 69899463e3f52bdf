/*
 * Describes an experience content block with a content id, a title, an image and optional
 * appearance settings. Moshi maps its fields from capitalised JSON keys.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * The block declares only ContentAppearanceDTO. The override on contentAlias and index compiles
 * only if that interface declares those members, directly or through a supertype.
 */
data class ContentBlockExperienceDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "ContentId") val contentId: Int,
    @Json(name = "Title") val title: String,
    @Json(name = "Image") val image: ContentImageDTO,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?
) : ContentAppearanceDTO
