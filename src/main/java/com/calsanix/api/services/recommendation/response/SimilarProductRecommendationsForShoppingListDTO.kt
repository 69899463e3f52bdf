/*
 * Wraps an optional recommendation result stored under the ProductRecommendationsResult JSON key.
 */
package com.calsanix.api.services.recommendation.response

import com.squareup.moshi.Json

data class SimilarProductRecommendationsForShoppingListDTO(
	@Json(name = "ProductRecommendationsResult") val productRecommendations: ProductRecommendationsDTO?
)
