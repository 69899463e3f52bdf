/*
 * Pairs a variant type with a label that may be null.
 */
package com.calsanix.api.services.reusableDto.product

data class ProductVariantInfoDTO(
    val type: VariantTypeDTO,
    val label: String?,
)
