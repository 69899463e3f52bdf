/*
 * Holds one named recommendation list whose entries pair a product id with a variant id.
 */
package com.calsanix.api.services.product.response

data class ProductRecommendationsDTO(
    val name: String,
    val type: String,
    val products: List<ProductRecommendationsProductDTO>,
    val trackingName: String
){
    data class ProductRecommendationsProductDTO(
        val id: String,
        val variantId: String
    )
}
