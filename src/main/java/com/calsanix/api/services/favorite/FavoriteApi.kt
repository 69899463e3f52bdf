/*
 * Retrofit declarations for the account favorites endpoints, each marked with
 * RetryWithExponentialDelay and returning a raw Response. add sends its parameter object as the
 * request body, while get and remove take query maps.
 */
package com.calsanix.api.services.favorite

import com.calsanix.api.services.favorite.dto.FavoriteCollectionDTO
import com.calsanix.api.services.favorite.requestParameters.ToggleFavoriteParameter
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface FavoriteApi {

    /**
     * The converter that Retrofit is configured with serializes the ToggleFavoriteParameter into
     * the POST body.
     */
    @POST("account/v2.0/addfavorite")
    @RetryWithExponentialDelay
    suspend fun add(@Body parameters: ToggleFavoriteParameter): Response<Unit>

    @GET("account/v2.0/favorites")
    @RetryWithExponentialDelay
    suspend fun get(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>): Response<FavoriteCollectionDTO>

    @DELETE("account/v2.0/removefavorite")
    @RetryWithExponentialDelay
    suspend fun remove(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>): Response<Unit>
}
