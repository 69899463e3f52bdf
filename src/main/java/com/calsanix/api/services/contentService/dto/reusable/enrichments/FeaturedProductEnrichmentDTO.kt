/*
 * Enrichment that points at one product by id, with its grid size, position and title; the image,
 * SKU and environmental-image flag may be null in the JSON.
 */
package com.calsanix.api.services.contentService.dto.reusable.enrichments

import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

data class FeaturedProductEnrichmentDTO(
    @Json(name = "Size") val size: EnrichmentSizeDTO,
    @Json(name = "Position") override val position: Int,
    @Json(name = "Title") val title: String,
    @Json(name = "Image") val image: ContentImageDTO?,
    @Json(name = "ProductId") val productId: String,
    @Json(name = "Sku") val sku: String?,
    @Json(name = "UseEnvironmentalImage") val useEnvironmentalImage: Boolean?
) : EnrichmentDTO
