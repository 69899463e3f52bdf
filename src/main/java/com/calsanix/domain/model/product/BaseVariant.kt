package com.calsanix.domain.model.product

import com.calsanix.domain.model.detailedPoduct.EcoCharge
import com.calsanix.domain.model.detailedPoduct.Inventory
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.Pricing
import com.calsanix.domain.model.detailedPoduct.ProductAvailability
import com.calsanix.domain.model.detailedPoduct.ProductColor

/**
 * Describes what each product variant exposes, keyed by its SKU, with its own media, pricing,
 * inventory and availability. Colour, variant name and eco charge are optional.
 */
interface BaseVariant {
    val color: ProductColor?
    val variantName: String?
    val sku: String
    val media: List<Media>
    val availability: ProductAvailability
    val pricing: Pricing
    val ecoCharge: EcoCharge?
    val inventory: Inventory
}
