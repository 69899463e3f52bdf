/*
 * Carries one variant for a listing, filling BaseVariantDTO and adding media, flattened labels,
 * two optional images and an optional availability label.
 */
package com.calsanix.api.services.reusableDto.product

import com.calsanix.api.services.product.response.EcoChargeDTO
import com.calsanix.api.services.product.response.InventoryDTO
import com.calsanix.api.services.product.response.MediaDTO
import com.calsanix.api.services.product.response.PricingDTO
import com.calsanix.api.services.product.response.ProductAvailabilityDTO
import com.calsanix.api.services.product.response.ProductColorDTO
import com.calsanix.api.services.product.response.ProductLabelDTO

/**
 * Equality compares all twelve properties; media and labellingsFlattened are non-null lists that
 * may be empty, while color, variantName, ecoCharge and the last three fields may be null.
 */
data class ListingVariantDTO(
    override val sku: String,
    override val availability: ProductAvailabilityDTO,
    override val pricing: PricingDTO,
    override val color: ProductColorDTO?,
    override val inventory: InventoryDTO,

    override val variantName: String?,
    override val ecoCharge: EcoChargeDTO?,

    val media: List<MediaDTO>,
    val labellingsFlattened: List<ProductLabelDTO>,
    val environmentalImage: MediaDTO?,
    val packShotImage: MediaDTO?,
    val availabilityLabel: AvailabilityLabelDTO?
) : BaseVariantDTO
