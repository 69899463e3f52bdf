/*
 * Models a content spot block read from capitalized JSON keys, where every field apart from the
 * ContentBlockDTO alias and index may be null. It can carry titles, text, a main and a secondary
 * image, a product id and sku, a link and the optional appearance fields of ContentAppearanceDTO.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * productId and sku are separate nullable fields, so neither implies the other and each must be
 * checked on its own.
 */
data class ContentBlockContentSpotDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Title")
    val title: String?,

    @Json(name = "SupplementaryTitle")
    val supplementaryTitle: String?,

    @Json(name = "Text")
    val text: String?,

    @Json(name = "MainImage")
    val mainImage: ContentImageDTO?,

    @Json(name = "ProductId")
    val productId: String?,

    @Json(name = "Sku")
    val sku: String?,

    @Json(name = "SecondaryImage")
    val secondaryImage: ContentImageDTO?,

    @Json(name = "Link")
    val link: ContentLinkDTO?,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO
