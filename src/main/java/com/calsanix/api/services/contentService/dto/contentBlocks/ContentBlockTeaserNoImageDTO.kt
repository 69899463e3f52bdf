/*
 * Describes one teaser content block without an image as it arrives in JSON, read by Moshi, whose
 * @Json names map capitalised keys such as ContentAlias onto the Kotlin properties.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Implements both ContentBlockDTO and ContentAppearanceDTO, so the overrides supply the shared
 * alias, index and appearance values; contentAlias, index and title are non-null with no defaults,
 * so a payload lacking them fails to parse, while text, link, spacing, textContrast and
 * backgroundColor may be null.
 */
data class ContentBlockTeaserNoImageDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "Title")
    val title: String,
    @Json(name = "Text")
    val text: String?,
    @Json(name = "Link")
    val link: ContentLinkDTO?,
    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO
