/*
 * Recommended product entries paired with a name used for tracking.
 */
package com.calsanix.domain.model.recommendation

data class ProductRecommendations(
    val recommendations: List<RecommendationProductInfo>,

    val trackingName: String
)
