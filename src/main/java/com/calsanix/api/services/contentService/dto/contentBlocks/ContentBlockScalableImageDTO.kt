/*
 * Holds an image content block with a stated image height plus optional spacing, text contrast and
 * background colour, mapped from JSON keys by Moshi. It implements ContentAppearanceDTO, which
 * declares the alias, index and the three appearance fields it overrides.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * The three appearance fields are nullable, so the JSON may leave them out. Only the image and
 * imageHeight are required beyond the alias and index.
 */
data class ContentBlockScalableImageDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "Image")
    val image: ContentImageDTO,
    @Json(name = "ImageHeight")
    val imageHeight: Double,
    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor")
    override val backgroundColor: String?
): ContentAppearanceDTO
