/*
 * Models a news list content block: the shared ContentBlockDTO alias and index, plus a list of
 * EnrichmentDTO entries, each JSON key mapped through Moshi's @Json name.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentDTO
import com.squareup.moshi.Json

data class ContentBlockNewsListDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Enrichments")
    val enrichments: List<EnrichmentDTO>,
) : ContentBlockDTO
