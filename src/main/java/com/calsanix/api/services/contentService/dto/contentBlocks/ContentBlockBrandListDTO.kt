/*
 * Describes a brand list content block: alias and index fulfil ContentBlockDTO, while a brand id
 * and its enrichments come from capitalized JSON keys.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentDTO
import com.squareup.moshi.Json

/**
 * Not a data class, so equality is by reference.
 */
class ContentBlockBrandListDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "BrandId")
    val brandId: String,
    @Json(name = "Enrichments")
    val enrichments: List<EnrichmentDTO>,
) : ContentBlockDTO
