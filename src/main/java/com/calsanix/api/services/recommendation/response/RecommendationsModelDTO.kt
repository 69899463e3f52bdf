/*
 * Moshi maps a recommendation model from JSON with PascalCase keys into one flat value; only the
 * recommendation type and the count are non-null, and every other filter field may be null.
 */
package com.calsanix.api.services.recommendation.response

import com.squareup.moshi.Json

/**
 * Boolean flags are nullable, so a key that is absent or null decodes to null, which stays
 * distinct from an explicit false; the price bounds decode as Double.
 */
data class RecommendationsModelDTO(
	@Json(name = "RecommendationType") val recommendationType: String,
	@Json(name = "NumberOfRecommendations") val numberOfRecommendations: Int,
	@Json(name = "CategoryId") val categoryId: Int?,
	@Json(name = "GlobalProductType") val globalProductType: String?,
	@Json(name = "DropCodeId") val dropCodeId: String?,
	@Json(name = "RoomName") val roomName: String?,
	@Json(name = "GlobalColor") val globalColor: String?,
	@Json(name = "GlobalMinPrice") val globalMinPrice: Double?,
	@Json(name = "GlobalMaxPrice") val globalMaxPrice: Double?,
	@Json(name = "News") val news: Boolean?,
	@Json(name = "NewToCustomer") val newToCustomer: Boolean?,
	@Json(name = "AllowLowStock") val allowLowStock: Boolean?,
	@Json(name = "CartOpener") val cartOpener: Boolean?,
	@Json(name = "DisableReplacingRecommendations") val disableReplacingRecommendations: Boolean?,
	@Json(name = "PopularProductsTimespan") val popularProductsTimespan: Int?
)
