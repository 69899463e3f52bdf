/*
 * Declares the Retrofit endpoints for one product's details, its recommendations and barcode
 * lookups. Each method is a suspend call that returns the raw Retrofit Response, so callers check
 * the status and body themselves. Each one also sends culture as the Accept-Language header and
 * carries RetryWithExponentialDelay.
 */
package com.calsanix.api.services.product

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.product.response.DetailedProductDTO
import com.calsanix.api.services.product.response.ProductRecommendationsDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface DetailedProductApi {
    /**
     * Both ids are nullable, and Retrofit leaves a null query value out of the URL, so either id
     * alone can be sent.
     */
    @RetryWithExponentialDelay
    @GET("v4.0/product/details")
    suspend fun getProductDetails(
        @Query("productId")
        productId: String?,
        @Query("variantId")
        variantId: String?,
        @Header("Accept-Language")
        culture: Culture
    ): Response<DetailedProductDTO>

    /**
     * productId is placed in the URL path, while variantId and temporaryId are required query
     * values.
     */
    @RetryWithExponentialDelay
    @GET("v4.0/product/{productId}/details/recommendations/id-only")
    suspend fun getProductRecommendations(
        @Path("productId")
        productId: String,
        @Query("variantId")
        variantId: String,
        @Query("temporaryId")
        temporaryId: String,
        @Header("Accept-Language")
        culture: Culture
    ): Response<List<ProductRecommendationsDTO>>

    /**
     * The barcode goes into the path segment, not into a query parameter.
     */
    @RetryWithExponentialDelay
    @GET("v4.0/product/{barcode}/detailsfrombarcode")
    suspend fun getProductDetailsFromBarcode(
        @Path("barcode")
        barcode: String,
        @Header("Accept-Language")
        culture: Culture
    ): Response<DetailedProductDTO>
}
