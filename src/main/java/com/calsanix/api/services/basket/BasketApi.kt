/*
 * Declares the Retrofit endpoint that fetches product recommendations for a basket from the v4.0
 * API, with the basket id placed in the path.
 */
package com.calsanix.api.services.basket

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.product.response.ProductRecommendationsDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface BasketApi {
    @GET("v4.0/basket/{basketId}/recommendations/id-only")
    @RetryWithExponentialDelay
    suspend fun getBasketRecommendations(
        @Path("basketId") basketId: String,
        @Header("Accept-Language") culture: Culture,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): Response<List<ProductRecommendationsDTO>>
}
