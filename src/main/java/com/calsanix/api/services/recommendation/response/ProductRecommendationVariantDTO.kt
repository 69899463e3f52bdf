/*
 * Moshi maps the JSON Id and VariantId keys to strings.
 */
package com.calsanix.api.services.recommendation.response

import com.squareup.moshi.Json

data class ProductRecommendationVariantDTO(
	@Json(name = "Id") val id: String,
	@Json(name = "VariantId") val variantId: String
)
