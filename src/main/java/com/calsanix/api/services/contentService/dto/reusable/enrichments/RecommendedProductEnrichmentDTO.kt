/*
 * Enrichment filled from a recommendation model rather than a fixed product; unlike the featured
 * variant, its environmental-image flag is required and non-null.
 */
package com.calsanix.api.services.contentService.dto.reusable.enrichments

import com.calsanix.api.services.recommendation.response.RecommendationsModelDTO
import com.squareup.moshi.Json

data class RecommendedProductEnrichmentDTO(
    @Json(name = "Position") override val position: Int,
    @Json(name = "Size") val size: EnrichmentSizeDTO,
    @Json(name = "UseEnvironmentalImage") val useEnvironmentalImage: Boolean,
    @Json(name = "RecommendationsModel") val recommendationsModel: RecommendationsModelDTO
) : EnrichmentDTO
