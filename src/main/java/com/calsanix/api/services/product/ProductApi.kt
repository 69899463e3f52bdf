/*
 * Declares the version 4.0 catalog endpoints that return ListingProductDTO lists. One looks
 * products up by product id and the other by variant SKU, and both send culture as
 * Accept-Language.
 */
package com.calsanix.api.services.product

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.reusableDto.product.ListingProductDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ProductApi {
    @RetryWithExponentialDelay
    @GET("v4.0/catalog/list")
    suspend fun getProducts(
        @Query("ids")
        ids: List<String>,
        @Header("Accept-Language")
        culture: Culture
    ): Response<List<ListingProductDTO>>

    /**
     * skus is sent as a repeated query value for each element. includeExpired is a non-null
     * Boolean, so it is always sent.
     */
    @RetryWithExponentialDelay
    @GET("v4.0/catalog/listbyvariant")
    suspend fun getProductsBySku(
        @Query("skus")
        skus: List<String>,
        @Query("includeExpired")
        includeExpired: Boolean,
        @Header("Accept-Language")
        culture: Culture
    ): Response<List<ListingProductDTO>>
}
