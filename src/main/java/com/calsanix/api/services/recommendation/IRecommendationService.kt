/*
 * Declares two suspending recommendation lookups, each taking a culture and an optional anonymous
 * id and returning an ApiResult.
 */
package com.calsanix.api.services.recommendation

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.recommendation.response.ProductRecommendationsDTO

interface IRecommendationService {
    suspend fun getContentProductRecommendations(contentId: Int, blockKey: String?, culture: Culture, anonymousId: String?): ApiResult<ProductRecommendationsDTO>
    /**
     * The success value is nullable, so callers must handle missing recommendations.
     */
    suspend fun getSimilarProductRecommendationsForShoppingList(skus: List<String>?, culture: Culture, anonymousId: String?): ApiResult<ProductRecommendationsDTO?>
}
