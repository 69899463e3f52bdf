/*
 * Declares the version 1.0 catalog endpoints that return OldProductDTO lists. Both accept a
 * free-form query map for extra parameters.
 */
package com.calsanix.api.services.product

import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.reusableDto.product.OldProductDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OldProductApi {
    @RetryWithExponentialDelay
    @GET("catalog/v1.0/listbyvariant")
    suspend fun getProductByVariant(
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): Response<List<OldProductDTO>>

    /**
     * Retrofit sends the ids list as one repeated ids query parameter for each element.
     */
    @RetryWithExponentialDelay
    @GET("catalog/v1.0/list")
    suspend fun getProducts(
        @Query("ids")
        ids: List<String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): Response<List<OldProductDTO>>
}
