package com.calsanix.api.services.contentService.dto.reusable.enrichments

import com.calsanix.api.services.reusableDto.product.ListingProductDTO

/**
 * Holds an enrichment together with its resolved listing product and most relevant variant SKU.
 */
data class PopulatedEnrichmentDTO(val enrichment: EnrichmentDTO, val product: ListingProductDTO?, val mostRelevantVariantSku: String?)
