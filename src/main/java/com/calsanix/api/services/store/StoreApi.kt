/*
 * Declares the Retrofit endpoints of the version 4.0 store API: reading and changing the favorite
 * store, and searching stores by address with or without stock for a SKU. Every call sends the
 * Culture as the Accept-Language header and is marked RetryWithExponentialDelay. Each call returns
 * the raw Retrofit Response, which StoreService turns into an ApiResult.
 */
package com.calsanix.api.services.store

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.store.dto.StoreLocationDTO
import com.calsanix.api.services.store.dto.StoreLocationSearchResultDTO
import com.calsanix.api.services.store.requestParameters.ChangeFavoriteStoreRequestParameters
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface StoreApi {
    //region Store
    @GET(value = "v4.0/stores/favorite")
    @RetryWithExponentialDelay
    suspend fun favoriteStoreWithInventory(
        @Query(value = "productId") productId: String?,
        @Header("Accept-Language") culture: Culture
    ): Response<StoreLocationDTO>

    /**
     * This uses the same path as the favorite GET above, but the POST verb makes it a change, with
     * the store id sent in the request body.
     */
    @POST(value = "v4.0/stores/favorite")
    @RetryWithExponentialDelay
    suspend fun changeFavoriteStore(
        @Body parameters: ChangeFavoriteStoreRequestParameters,
        @Header("Accept-Language") culture: Culture
    ): Response<Unit>

    /**
     * The query key is address, even though the Kotlin parameter is named term.
     */
    @GET(value = "v4.0/stores/favorite/search")
    @RetryWithExponentialDelay
    suspend fun searchStores(
        @Query(value = "address") term: String,
        @Header("Accept-Language") culture: Culture
    ): Response<StoreLocationSearchResultDTO>

    /**
     * When sku is null, Retrofit leaves the sku parameter out of the URL entirely.
     */
    @GET(value = "v4.0/stores/inventory/search")
    @RetryWithExponentialDelay
    suspend fun searchStoresWithInventory(
        @Query(value = "address") term: String,
        @Query(value = "sku") sku: String?,
        @Header("Accept-Language") culture: Culture
    ): Response<StoreLocationSearchResultDTO>
    //endregion
}
