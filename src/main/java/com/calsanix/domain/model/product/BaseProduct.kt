package com.calsanix.domain.model.product

import com.calsanix.domain.model.detailedPoduct.Brand
import com.calsanix.domain.model.detailedPoduct.ProductAvailability
import com.calsanix.domain.model.detailedPoduct.ProductShippingInfo
import com.calsanix.domain.model.tracking.ProductTracking

import kotlinx.collections.immutable.ImmutableList

/**
 * Describes the common read-only shape of a product, so code can treat different product models
 * alike. Variants are held in an ImmutableList, which callers cannot change.
 */
interface BaseProduct {
    val id: String
    val name: String
    val subtitle: String?
    val brand: Brand?
    val tracking: ProductTracking
    val variantInfo: ProductVariantInfo?
    val variants: ImmutableList<BaseVariant>
    /**
     * Availability is held for the product as a whole, and each BaseVariant has its own as well.
     */
    val availability: ProductAvailability
    val additionalShippingInfo: ProductShippingInfo?
}
