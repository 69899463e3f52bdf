/*
 * Declares one endpoint that fetches id-only product recommendations, sending culture as a header
 * and every other input through a query map.
 */
package com.calsanix.api.services.product

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.product.response.ProductRecommendationsIdsDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface ProductRecommendationApi {
    /**
     * The map's values are typed Any?, but Retrofit rejects a null query-map value, so callers
     * must remove null entries first.
     */
    @RetryWithExponentialDelay
    @GET("v4.0/recommendation/productrecommendations/id-only")
    suspend fun productRecommendationsIdOnly(
        @Header("Accept-Language") culture: Culture,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<ProductRecommendationsIdsDTO>
}
