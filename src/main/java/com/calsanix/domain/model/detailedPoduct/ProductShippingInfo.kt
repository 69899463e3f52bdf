/*
 * Holds shipping text for a product, built from a ProductAdditionalInfoDTO or taken from a fixed
 * sample.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ProductAdditionalInfoDTO

data class ProductShippingInfo(
    val label: String,
    val supplementaryTitle: String?,
    val text: String?,
    val title: String?
) {
    companion object {
        operator fun invoke(dto: ProductAdditionalInfoDTO) = ProductShippingInfo(
            label = dto.label ?: "",
            supplementaryTitle = dto.supplementaryTitle,
            text = dto.text,
            title = dto.title
        )
        
        val mock = ProductShippingInfo(
            label = "Levering",
            supplementaryTitle = "Levering",
            text = "Leveringstid: 1-3 hverdage",
            title = "Levering"
        )
    }
}
