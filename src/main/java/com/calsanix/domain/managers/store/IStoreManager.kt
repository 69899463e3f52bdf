/*
 * Declares the store operations offered to the domain layer: store searches by term, optionally
 * with inventory for a SKU, favorite-store changes and lookups, and store details, plus an
 * observable state flow.
 */
package com.calsanix.domain.managers.store

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.store.StoreLocationSearchResult
import com.calsanix.domain.model.user.Store
import kotlinx.coroutines.flow.StateFlow

interface IStoreManager {
    /**
     * Observers read the most recent favorite-store change from this flow.
     */
    val state: StateFlow<StoreState>

    suspend fun searchStores(term: String): ManagerResult<StoreLocationSearchResult>
    suspend fun searchStoreWithInventory(term: String, sku: String?): ManagerResult<StoreLocationSearchResult>

    suspend fun changeFavoriteStore(storeId: String): ManagerResult<Unit>
    suspend fun favoriteStoreWithInventory(productId: String?): ManagerResult<StoreLocation>

    suspend fun storeDetails(id: String): ManagerResult<Store>
}
