/*
 * Holds a content block that names a category by its id, read from capitalized JSON keys, with its
 * list of enrichments and the alias and index from ContentBlockDTO.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentDTO
import com.squareup.moshi.Json

data class ContentBlockCategoryListDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "CategoryId")
    val categoryId: String,

    @Json(name = "Enrichments")
    val enrichments: List<EnrichmentDTO>,
) : ContentBlockDTO
