/*
 * Moshi binds one recommendation result: its variant list, type, tracking name and an optional
 * name.
 */
package com.calsanix.api.services.recommendation.response

import com.squareup.moshi.Json

data class ProductRecommendationsDTO(
	@Json(name = "Products") val products: List<ProductRecommendationVariantDTO>,
	@Json(name = "Type") val type: String,
	@Json(name = "Name") val name: String?,
	@Json(name = "TrackingName") val trackingName: String
)
