/*
 * Describes a content block that features a primary product and a secondary product. Each product
 * has its own image, SKU, text and a flag for an environmental image. Besides the alias and index
 * from ContentBlockDTO, it implements ContentAppearanceDTO and supplies optional spacing, text
 * contrast and background color.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Among the product ids, only primaryProductId is non-null. Every secondary field except its
 * Boolean flag is nullable, so a block can carry a single product. Both environmental-image flags
 * are required non-null Booleans.
 */
data class ContentBlockCampaignProductFocusDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "PrimaryUseEnvironmentalImage")
    val primaryUseEnvironmentalImage: Boolean,

    @Json(name = "PrimaryImage")
    val primaryImage: ContentImageDTO?,

    @Json(name = "PrimaryProductId")
    val primaryProductId: String,

    @Json(name = "PrimarySku")
    val primarySku: String?,

    @Json(name = "PrimaryText")
    val primaryText: String?,

    @Json(name = "SecondaryUseEnvironmentalImage")
    val secondaryUseEnvironmentalImage: Boolean,

    @Json(name = "SecondaryImage")
    val secondaryImage: ContentImageDTO?,

    @Json(name = "SecondaryProductId")
    val secondaryProductId: String?,

    @Json(name = "SecondarySku")
    val secondarySku: String?,

    @Json(name = "SecondaryText")
    val secondaryText: String?,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO
