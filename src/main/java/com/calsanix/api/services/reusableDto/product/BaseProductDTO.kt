/*
 * Shared product contract: identity, tracking and availability are mandatory, descriptive extras
 * such as brand or subtitle may be null, and each variant follows BaseVariantDTO.
 */
package com.calsanix.api.services.reusableDto.product

import com.calsanix.api.services.product.response.BrandDTO
import com.calsanix.api.services.product.response.ProductAdditionalInfoDTO
import com.calsanix.api.services.product.response.ProductAvailabilityDTO
import com.calsanix.api.services.product.response.ProductTrackingDTO

interface BaseProductDTO {
    val id: String
    val name: String
    val subtitle: String?
    val brand: BrandDTO?
    val variantInfo: ProductVariantInfoDTO?
    val additionalShippingInfo: ProductAdditionalInfoDTO?
    val variants: List<BaseVariantDTO>
    val tracking: ProductTrackingDTO
    val availability: ProductAvailabilityDTO
}
