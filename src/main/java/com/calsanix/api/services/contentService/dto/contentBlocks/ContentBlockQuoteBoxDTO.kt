/*
 * Maps a quote box content block between PascalCase JSON keys and Kotlin properties through
 * Moshi's @Json names. It implements ContentBlockDTO and ContentAppearanceDTO, with nullable
 * spacing, textContrast and backgroundColor.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

data class ContentBlockQuoteBoxDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Text") val text: String,
    @Json(name = "SupplementaryText") val supplementaryText: String?,
    @Json(name = "BoxBackgroundColor") val boxBackgroundColor: String,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO
