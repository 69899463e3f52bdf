/*
 * Describes the JSON of an experience-exit content block: title, text, an icon image and a
 * call-to-action string, alongside the appearance fields from ContentAppearanceDTO, each bound to
 * its PascalCase key by Moshi.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Title, Text, Icon and Cta are non-null and so must be present, while Spacing, TextContrast and
 * BackgroundColor may be missing or null.
 */
data class ContentBlockExperienceExitDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,

    @Json(name = "Title") val title: String,
    @Json(name = "Text") val text: String,
    @Json(name = "Icon") val icon: ContentImageDTO,
    @Json(name = "Cta") val cta: String,

    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
) : ContentAppearanceDTO
