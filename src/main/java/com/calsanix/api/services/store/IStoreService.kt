/*
 * Defines the suspend store operations: reading and changing the favorite store, searching stores
 * by address with or without inventory, and fetching store details by id. Each operation returns
 * an ApiResult, and storeDetails is the only one that takes no Culture.
 */
package com.calsanix.api.services.store

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.store.dto.OldStoreDTO
import com.calsanix.api.services.store.dto.StoreLocationDTO
import com.calsanix.api.services.store.dto.StoreLocationSearchResultDTO

interface IStoreService {
    suspend fun changeFavoriteStore(
        storeId: String,
        culture: Culture
    ): ApiResult<Unit>

    /**
     * productId is nullable, so the favorite store can be requested without naming a product.
     */
    suspend fun favoriteStoreWithInventory(
        productId: String?,
        culture: Culture
    ): ApiResult<StoreLocationDTO>

    suspend fun searchStores(
        term: String,
        culture: Culture
    ): ApiResult<StoreLocationSearchResultDTO>

    suspend fun searchStoresWithInventory(
        term: String,
        sku: String?,
        culture: Culture
    ): ApiResult<StoreLocationSearchResultDTO>

    suspend fun storeDetails(
        id: String
    ): ApiResult<OldStoreDTO>
}
