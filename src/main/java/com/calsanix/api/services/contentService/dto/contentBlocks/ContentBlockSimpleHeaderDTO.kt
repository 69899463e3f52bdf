/*
 * Holds a header content block with an optional title and optional spacing, mapped from JSON keys
 * by Moshi.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.squareup.moshi.Json

/**
 * It implements ContentBlockDTO only, so spacing is a property of this class rather than an
 * override. Both title and spacing may be absent from the JSON.
 */
data class ContentBlockSimpleHeaderDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "Title")
    val title: String?,
    @Json(name = "Spacing")
    val spacing: ContentSpacingDTO?
): ContentBlockDTO
