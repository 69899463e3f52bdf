/*
 * Builds a recommended product tile from its DTO, the converted product and an optional sku for
 * the most relevant variant. Unlike the featured kind, the title is always the product name, and
 * the recommendations model is converted from the DTO.
 */
package com.calsanix.domain.model.enrichments

import com.calsanix.api.services.contentService.dto.reusable.enrichments.RecommendedProductEnrichmentDTO
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.recommendation.RecommendationsModel
import java.util.UUID

data class RecommendedProductEnrichment(
    override val id: String = UUID.randomUUID().toString(),
    override val size: EnrichmentSize,
    override val position: Int,
    override val title: String,
    override val product: ListingProduct,
    override val variant: ListingVariant,
    override val useEnvironmentalImage: Boolean,
    val recommendationsModel: RecommendationsModel
) : ProductEnrichment() {

    /**
     * The variant is the product's variant whose sku equals mostRelevantVariantSku. A sku that
     * matches no variant falls back to preferredVariant. useEnvironmentalImage is taken from the
     * DTO unchanged.
     */
    constructor(
        dto: RecommendedProductEnrichmentDTO,
        product: ListingProduct,
        mostRelevantVariantSku: String?
    ) : this(
        size = EnrichmentSize(dto.size),
        position = dto.position,
        title = product.name,
        product = product,
        useEnvironmentalImage = dto.useEnvironmentalImage,
        variant = product.variants.firstOrNull { it.sku == mostRelevantVariantSku }
            ?: product.preferredVariant,
        recommendationsModel = RecommendationsModel(dto.recommendationsModel)
    )
}
