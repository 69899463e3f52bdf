/*
 * Builds a featured product tile from its DTO and an already converted ListingProduct. When the
 * DTO leaves a field unset, the product supplies it: its name for the title and its preferred
 * variant for the variant. The companion holds two fixed instances for use as mocks.
 */
package com.calsanix.domain.model.enrichments

import com.calsanix.api.services.contentService.dto.reusable.enrichments.FeaturedProductEnrichmentDTO
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import java.util.UUID

/**
 * id defaults to a new random UUID for each instance, so two objects built from the same DTO are
 * not equal.
 */
data class FeaturedProductEnrichment(
    override val id : String = UUID.randomUUID().toString(),
    override val size: EnrichmentSize,
    override val position: Int,
    override val title: String,
    override val product: ListingProduct,
    override val variant: ListingVariant,
    override val useEnvironmentalImage : Boolean,
    val imageUrl : String?
) : ProductEnrichment() {

    /**
     * The title falls back to product.name when nullIfEmpty yields null. The variant is the one
     * whose sku equals dto.sku; if dto.sku is "X" and no variant has sku "X", preferredVariant is
     * used. A null useEnvironmentalImage becomes false.
     */
    constructor(dto: FeaturedProductEnrichmentDTO, product: ListingProduct) : this(
        size = EnrichmentSize(dto.size),
        position = dto.position,
        title = dto.title.nullIfEmpty() ?: product.name,
        product = product,
        variant = product.variants.firstOrNull { it.sku == dto.sku } ?: product.preferredVariant,
        useEnvironmentalImage = dto.useEnvironmentalImage ?: false,
        imageUrl = dto.image?.url
    )

    companion object {

        val mock1 = FeaturedProductEnrichment(
            size = EnrichmentSize(1, 2),
            position = 1,
            title = "Bloklys 10 cm",
            product = ListingProduct.mock1,
            imageUrl = "https://cdn.example/uagm4vq4/daybed-9.jpg",
            useEnvironmentalImage = false,
            variant = ListingVariant.mock1
        )

        // This mock differs from mock1 only in its size (2×2 instead of 1×2) and its position (4
        // instead of 1).
        val mock2 = FeaturedProductEnrichment(
            size = EnrichmentSize(2, 2),
            position = 4,
            title = "Bloklys 10 cm",
            product = ListingProduct.mock1,
            imageUrl = "https://cdn.example/uagm4vq4/daybed-9.jpg",
            useEnvironmentalImage = false,
            variant = ListingVariant.mock1
        )
    }
}
