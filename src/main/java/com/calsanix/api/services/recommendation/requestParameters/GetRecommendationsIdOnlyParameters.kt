/*
 * Immutable value carrying a recommendation request's filters: type, count, location and the
 * environmental-image flag must be given, while the category, price bounds and Boolean flags may
 * be null.
 */
package com.calsanix.api.services.recommendation.requestParameters

import com.calsanix.api.services.helpers.Parameters

/**
 * Implements only Parameters and not Cultured, so it carries no culture.
 */
data class GetRecommendationsIdOnlyParameters(
    val temporaryId: String?,
    val recommendationType:  String,
    val numberOfRecommendations: Int,
    val location: String,
    val categoryId: Int?,
    val globalProductType: String?,
    val dropCodeId: String?,
    val roomName: String?,
    val globalColor: String?,
    val globalMinPrice: Double?,
    val globalMaxPrice: Double?,
    val news: Boolean?,
    val newToCustomer: Boolean?,
    val allowLowStock: Boolean?,
    val cartOpener: Boolean?,
    val disableReplacingRecommendations: Boolean?,
    val popularProductsTimespan: Int?,
    val useEnvironmentalImages: Boolean
) : Parameters
