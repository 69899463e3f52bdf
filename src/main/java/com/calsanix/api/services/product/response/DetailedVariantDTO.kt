/*
 * Describes one variant's detailed data by implementing BaseVariantDTO's shared members, such as
 * sku, pricing and inventory.
 */
package com.calsanix.api.services.product.response

import com.calsanix.api.services.reusableDto.product.BaseVariantDTO

/**
 * Adds media, information and labelling lists; the information entries share
 * DetailedInformationDTO with the product level.
 */
data class DetailedVariantDTO(
    override val sku: String,
    override val availability: ProductAvailabilityDTO,
    override val pricing: PricingDTO,
    override val color: ProductColorDTO?,
    override val inventory: InventoryDTO,
    override val variantName: String?,
    override val ecoCharge: EcoChargeDTO?,
    val sortedMedia: List<MediaDTO>,
    val information: List<DetailedInformationDTO>,
    val labelling: List<ProductLabelGroupDTO>
) : BaseVariantDTO
