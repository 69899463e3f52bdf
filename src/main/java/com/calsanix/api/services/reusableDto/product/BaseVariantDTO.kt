package com.calsanix.api.services.reusableDto.product

import com.calsanix.api.services.product.response.EcoChargeDTO
import com.calsanix.api.services.product.response.InventoryDTO
import com.calsanix.api.services.product.response.PricingDTO
import com.calsanix.api.services.product.response.ProductAvailabilityDTO
import com.calsanix.api.services.product.response.ProductColorDTO

/**
 * Shared variant contract. Color, variantName and ecoCharge may be null, so every implementation
 * must supply pricing, inventory and availability.
 */
interface BaseVariantDTO {
    val sku: String
    val variantName: String?
    val pricing: PricingDTO
    val inventory: InventoryDTO
    val availability: ProductAvailabilityDTO
    val ecoCharge: EcoChargeDTO?
    val color: ProductColorDTO?
}
