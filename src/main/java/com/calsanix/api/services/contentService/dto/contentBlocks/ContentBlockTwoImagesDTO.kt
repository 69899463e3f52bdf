/*
 * Holds a content block that shows two images, each paired with its own caption, read by Moshi
 * from PascalCase JSON keys. It fills ContentBlockDTO through contentAlias and index, and
 * ContentAppearanceDTO through spacing, textContrast and backgroundColor. The three appearance
 * fields are nullable, while both images and both captions are declared non-null.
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
 * With Moshi's Kotlin adapters, a null or missing Image1, Caption1, Image2 or Caption2 makes
 * decoding fail, while null Spacing, TextContrast or BackgroundColor values are accepted.
 */
data class ContentBlockTwoImagesDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Image1")
    val image1: ContentImageDTO,

    @Json(name = "Caption1")
    val caption1: ContentCaptionDTO,

    @Json(name = "Image2")
    val image2: ContentImageDTO,

    @Json(name = "Caption2")
    val caption2: ContentCaptionDTO,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?
) : ContentBlockDTO, ContentAppearanceDTO
