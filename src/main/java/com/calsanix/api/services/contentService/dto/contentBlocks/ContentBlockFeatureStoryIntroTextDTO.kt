/*
 * Maps a feature story intro block from JSON through Moshi: the block alias, its index and one
 * required, non-null text string.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.squareup.moshi.Json

data class ContentBlockFeatureStoryIntroTextDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Text")
    val text: String
):  ContentBlockDTO
