/*
 * Describes a text teaser block read from JSON by Moshi, carrying the same keys as the no-image
 * teaser plus a LargeTitle flag.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * LargeTitle is a non-null Boolean with no default, so, like ContentAlias, Index and Title, it has
 * to be present in the JSON; the nullable fields, including the appearance ones required by
 * ContentAppearanceDTO, may hold null.
 */
data class ContentBlockTeaserTextDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "Title")
    val title: String,
    @Json(name = "Text")
    val text: String?,
    @Json(name = "LargeTitle")
    val largeTitle: Boolean,
    @Json(name = "Link")
    val link: ContentLinkDTO?,
    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO
