/*
 * Carries one product for a listing, filling BaseProductDTO with ListingVariantDTO variants plus
 * its own mostRelevantVariant string.
 */
package com.calsanix.api.services.reusableDto.product

import com.calsanix.api.services.product.response.BrandDTO
import com.calsanix.api.services.product.response.ProductAdditionalInfoDTO
import com.calsanix.api.services.product.response.ProductAvailabilityDTO
import com.calsanix.api.services.product.response.ProductTrackingDTO

/**
 * Data-class equality and copy cover all ten properties; only variantInfo, additionalShippingInfo
 * and brand may be null.
 */
data class ListingProductDTO(
    override val id: String,
    override val name: String,
    override val subtitle: String,
    override val variants: List<ListingVariantDTO>,
    override val tracking: ProductTrackingDTO,
    override val availability: ProductAvailabilityDTO,

    override val variantInfo: ProductVariantInfoDTO?,
    override val additionalShippingInfo: ProductAdditionalInfoDTO?,
    override val brand: BrandDTO?,
    val mostRelevantVariant: String
) : BaseProductDTO
