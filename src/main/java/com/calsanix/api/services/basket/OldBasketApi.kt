/*
 * Declares the Retrofit endpoints of the version 2.0 basket API, all under the relative
 * basket/v2.0 path and each marked with RetryWithExponentialDelay. Writes are POST requests whose
 * parameter objects are serialized into the body, while get is the one GET and sends its
 * parameters as query entries. Each method returns the raw Response, so an HTTP error status comes
 * back as a value for the caller to inspect rather than as an exception.
 */
package com.calsanix.api.services.basket

import com.calsanix.api.services.basket.dto.BasketResponseDTO
import com.calsanix.api.services.basket.dto.MergeBasketDTO
import com.calsanix.api.services.basket.dto.ReplaceBasketDTO
import com.calsanix.api.services.basket.requestParameters.GetActiveBasketIdParameters
import com.calsanix.api.services.basket.requestParameters.UpdateRequestParameters
import com.calsanix.api.services.basket.requestParameters.UpsertBasketWithRecentShippingRequestParameters
import com.calsanix.api.services.basket.requestParameters.UpsertRequestParameters
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OldBasketApi {
    @POST("basket/v2.0/upsert")
    @RetryWithExponentialDelay
    suspend fun upsert(
        @Body parameters: UpsertRequestParameters
    ): Response<BasketResponseDTO>

    @POST("basket/v2.0/UpsertBasketWithRecentShipping")
    @RetryWithExponentialDelay
    suspend fun upsertWithRecentShipping(
        @Body parameters: UpsertBasketWithRecentShippingRequestParameters
    ): Response<BasketResponseDTO>

    @POST("basket/v2.0/update")
    @RetryWithExponentialDelay
    suspend fun update(@Body parameters: UpdateRequestParameters): Response<BasketResponseDTO>

    @GET("basket/v2.0/get")
    @RetryWithExponentialDelay
    suspend fun get(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<BasketResponseDTO>

    @POST("basket/v2.0/merge")
    @RetryWithExponentialDelay
    suspend fun merge(@Body parameters: GetActiveBasketIdParameters): Response<MergeBasketDTO>

    @POST("basket/v2.0/replace")
    @RetryWithExponentialDelay
    suspend fun replace(@Body parameters: GetActiveBasketIdParameters): Response<ReplaceBasketDTO>
}
