/*
 * Fetches product recommendations over HTTP through a Retrofit interface, running each call inside
 * withContextHandlingErrors on the IO dispatcher. Each public method packs its arguments into a
 * parameter object, passes that object's queryMap to the matching endpoint, and turns the Retrofit
 * Response into an ApiResult with response(). The shopping-list method also unwraps its wrapper
 * DTO, so both methods hand back recommendation DTOs.
 */
package com.calsanix.api.services.recommendation

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.recommendation.requestParameters.GetProductRecommendationsParameters
import com.calsanix.api.services.recommendation.requestParameters.GetSimilarProductRecommendationsForShoppingListParameters
import com.calsanix.api.services.recommendation.response.ProductRecommendationsDTO
import com.calsanix.api.services.recommendation.response.SimilarProductRecommendationsForShoppingListDTO

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Its only dependency is the Retrofit API, supplied by constructor injection, and the class holds
 * no other state.
 */
class RecommendationService @Inject constructor(private val api: RecommendationApi) : BaseService(), IRecommendationService {
    override suspend fun getContentProductRecommendations(
        contentId: Int,
        blockKey: String?,
        culture: Culture,
        anonymousId: String?
    ): ApiResult<ProductRecommendationsDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // Bundling the arguments here means the endpoint only ever receives a flat query map.
            val parameters = GetProductRecommendationsParameters(culture, contentId, blockKey, anonymousId)
            api.productRecommendations(parameters.queryMap).response()
        }

    override suspend fun getSimilarProductRecommendationsForShoppingList(
        skus: List<String>?,
        culture: Culture,
        anonymousId: String?
    ): ApiResult<ProductRecommendationsDTO?> =
        withContextHandlingErrors(Dispatchers.IO) {
            // A null skus list is passed on unchanged, and the parameter object decides how it
            // becomes query parameters.
            val parameters = GetSimilarProductRecommendationsForShoppingListParameters(culture, skus, anonymousId)
            // Unwrap the shopping-list wrapper so callers get the plain recommendations
            when (val result = api.similarProductRecommendationsForShoppingList(parameters.queryMap).response()) {
                is ApiResult.Error -> result
                is ApiResult.Success -> ApiResult.Success(result.data.productRecommendations)
            }
        }

    /**
     * Retrofit builds the implementation at runtime from these annotations, with paths resolved
     * against its configured base URL.
     */
    interface RecommendationApi {
        /**
         * JvmSuppressWildcards keeps the map's value type free of wildcards, which Retrofit
         * rejects in parameter types.
         */
        @RetryWithExponentialDelay
        @GET("content-hub/recommendations/v1.0/productRecommendations")
        suspend fun productRecommendations(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>
        ): Response<ProductRecommendationsDTO>

        /**
         * Its body is the shopping-list wrapper, which the service method above unwraps.
         */
        @RetryWithExponentialDelay
        @GET("content-hub/recommendations/v1.0/SimilarProductRecommendationsForShoppingList")
        suspend fun similarProductRecommendationsForShoppingList(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>
        ): Response<SimilarProductRecommendationsForShoppingListDTO>
    }
}
