/*
 * Domain copy of recommendation settings, taken field by field from the response DTO. Only the
 * type and count are required; every other field is nullable, so absent settings stay null.
 */
package com.calsanix.domain.model.recommendation

import com.calsanix.api.services.recommendation.response.RecommendationsModelDTO

data class RecommendationsModel(
    val recommendationType: String,
    val numberOfRecommendations: Int,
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
    val popularProductsTimespan: Int?
) {
    /**
     * Copies each DTO field unchanged with no defaults or validation, so nulls and values such as
     * a minimum price above the maximum pass through as given.
     */
    constructor(dto: RecommendationsModelDTO) : this(
        recommendationType = dto.recommendationType,
        numberOfRecommendations = dto.numberOfRecommendations,
        categoryId = dto.categoryId,
        globalProductType = dto.globalProductType,
        dropCodeId = dto.dropCodeId,
        roomName = dto.roomName,
        globalColor = dto.globalColor,
        globalMinPrice = dto.globalMinPrice,
        globalMaxPrice = dto.globalMaxPrice,
        news = dto.news,
        newToCustomer = dto.newToCustomer,
        allowLowStock = dto.allowLowStock,
        cartOpener = dto.cartOpener,
        disableReplacingRecommendations = dto.disableReplacingRecommendations,
        popularProductsTimespan = dto.popularProductsTimespan
    )

}
