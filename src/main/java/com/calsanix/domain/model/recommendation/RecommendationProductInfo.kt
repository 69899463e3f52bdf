/*
 * Identifies one recommended product by product id and sku.
 */
package com.calsanix.domain.model.recommendation

data class RecommendationProductInfo(
    val productId: String,
    val sku: String
)
