/*
 * Describes how a product's variants are picked, as color or text, with an optional display label.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.ProductVariantInfoDTO

data class ProductVariantInfo(
    val type: VariantType,
    val label: String?
) {
    /**
     * Enum valueOf throws IllegalArgumentException if the DTO type name matches no VariantType
     * constant.
     */
    constructor(dto: ProductVariantInfoDTO) : this(
        type = VariantType.valueOf(dto.type.name),
        label = dto.label
    )

    companion object {
        val mockColor = ProductVariantInfo(
            type = VariantType.Color,
            label = "Farve:"
        )

        val mockSize = ProductVariantInfo(
            type = VariantType.Text,
            label = "Størrelse:"
        )
    }
}
