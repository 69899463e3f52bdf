/*
 * Describes the JSON shape of a front page header block for Moshi: alias and index, then an
 * optional heading, heading image and image height.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

/**
 * Every field after index is nullable.
 */
data class ContentBlockFrontPageHeaderDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Heading")
    val heading: String?,

    @Json(name = "HeadingImage")
    val headingImage: ContentImageDTO?,

    @Json(name = "HeadingImageHeight")
    val headingImageHeight: Double?,
):
    ContentBlockDTO
