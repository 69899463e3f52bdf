/*
 * Declares two suspend GET calls on the catalog endpoints, each taking a free-form query map and
 * returning the raw Retrofit Response with a parsed list, both annotated with
 * RetryWithExponentialDelay.
 */
package com.calsanix.api.services.catalog

import com.calsanix.api.services.catalog.dto.CategoryDTO
import com.calsanix.api.services.catalog.dto.RoomDTO
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface CatalogApi {

    @GET("content-hub/catalog/v1.0/nestedcategories")
    @RetryWithExponentialDelay
    suspend fun getNestedCategories(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<List<CategoryDTO>>

    @GET("content-hub/catalog/v1.0/rooms")
    @RetryWithExponentialDelay
    suspend fun getRooms(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<List<RoomDTO>>
}
