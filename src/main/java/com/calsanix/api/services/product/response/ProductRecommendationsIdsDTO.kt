/*
 * Carries a recommendation list's type, tracking name and product/variant id pairs, with no
 * display name.
 */
package com.calsanix.api.services.product.response

data class ProductRecommendationsIdsDTO(
    val type: String,
    val products: List<ProductRecommendationsProductAndVariantIdDTO>,
    val trackingName: String
){
    data class ProductRecommendationsProductAndVariantIdDTO(
        val id: String,
        val variantId: String
    )
}
