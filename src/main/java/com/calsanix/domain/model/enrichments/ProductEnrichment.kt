/*
 * Second stage of enrichment mapping: converts the DTO's product once, then builds the featured or
 * recommended subtype around it. The subtypes add a product, the variant to show, a title and an
 * environmental-image flag.
 */
package com.calsanix.domain.model.enrichments

import com.calsanix.api.services.contentService.dto.reusable.enrichments.FeaturedProductEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.RecommendedProductEnrichmentDTO
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant

abstract class ProductEnrichment() : Enrichment() {
    abstract val product : ListingProduct
    abstract val variant: ListingVariant
    abstract val title : String
    abstract val useEnvironmentalImage: Boolean

    companion object {

        operator fun invoke(populatedEnrichment : PopulatedEnrichmentDTO?) : ProductEnrichment? {
            // A missing populated DTO or product returns null before the type check, so no product
            // enrichment exists without a product.
            val product = populatedEnrichment?.product?.let { ListingProduct(it) } ?: return null
            // Only the recommended kind receives mostRelevantVariantSku. Other payload types
            // return null even when a product is present.
            return when (val enrichment = populatedEnrichment?.enrichment) {
                is FeaturedProductEnrichmentDTO -> FeaturedProductEnrichment(enrichment, product)
                is RecommendedProductEnrichmentDTO -> RecommendedProductEnrichment(enrichment, product, populatedEnrichment.mostRelevantVariantSku)
                else -> null
            }
        }
    }
}
