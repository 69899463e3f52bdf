/*
 * Maps a populated content-service enrichment into a domain enrichment. Featured and recommended
 * kinds go through ProductEnrichment, and USP kinds go to USPEnrichment.
 */
package com.calsanix.domain.model.enrichments

import com.calsanix.api.services.contentService.dto.reusable.enrichments.FeaturedProductEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.RecommendedProductEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.USPEnrichmentDTO

abstract class Enrichment() {
    abstract val id : String
    abstract val size : EnrichmentSize
    abstract val position : Int

    companion object {
        operator fun invoke(populatedEnrichment : PopulatedEnrichmentDTO?) : Enrichment? {
            // A null DTO, a null payload or any other payload type yields null. The product kinds
            // get the whole populated DTO because they also need its product.
            return when(val enrichment = populatedEnrichment?.enrichment) {
                is FeaturedProductEnrichmentDTO,
                is RecommendedProductEnrichmentDTO -> ProductEnrichment(populatedEnrichment)
                is USPEnrichmentDTO -> USPEnrichment(enrichment)
                else -> null
            }
        }
    }
}
