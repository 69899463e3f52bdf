/*
 * Holds a date block whose value arrives under the "Date" key as a plain String, not parsed into a
 * date type.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.squareup.moshi.Json

data class ContentBlockDateDTO (
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Date")
    val date: String,

    ): ContentBlockDTO
