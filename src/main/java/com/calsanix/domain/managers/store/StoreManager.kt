/*
 * Adapts the store service for the domain layer. Most calls pass the market from settings as a
 * Culture, then turn the service reply into a ManagerResult and map its payload into a domain
 * model. Only changeFavoriteStore writes to the shared state flow.
 */
package com.calsanix.domain.managers.store

import com.calsanix.api.services.store.IStoreService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.store.StoreLocationSearchResult
import com.calsanix.domain.model.user.Store
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class StoreManager @Inject constructor(
    private val storeService: IStoreService,
    private val settings: ISettings
) : IStoreManager {
    /**
     * Starts with no changed favorite; one shared instance means every observer sees the same
     * flow.
     */
    override val state = MutableStateFlow(StoreState())

    override suspend fun searchStores(term: String) =
        storeService.searchStores(
            term,
            Culture(settings.market)
        ).toManagerResult { StoreLocationSearchResult(it) }

    override suspend fun searchStoreWithInventory(term: String, sku: String?) =
        storeService.searchStoresWithInventory(
            term,
            sku,
            Culture(settings.market)
        ).toManagerResult { StoreLocationSearchResult(it) }

    override suspend fun changeFavoriteStore(storeId: String) =
        storeService.changeFavoriteStore(
            storeId,
            Culture(settings.market)
        ).toManagerResult().also {
            // The id is recorded even when the service call failed, because also runs on whatever
            // result comes back.
            state.update {
                it.copy(changedFavoriteStoreId = storeId)
            }
        }

    override suspend fun favoriteStoreWithInventory(productId: String?) =
        storeService.favoriteStoreWithInventory(
            productId,
            Culture(settings.market)
        ).toManagerResult { StoreLocation(it) }

    /**
     * Unlike the other calls, no market culture is passed here, and the second Store argument is
     * always null.
     */
    override suspend fun storeDetails(id: String) =
        storeService.storeDetails(id)
            .toManagerResult { Store(it, null) }
}
