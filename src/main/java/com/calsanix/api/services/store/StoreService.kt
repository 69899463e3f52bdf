/*
 * Implements IStoreService by sending each call to one of two Retrofit interfaces and turning the
 * Response into an ApiResult with the response() extension. Every method runs inside BaseService's
 * withContextHandlingErrors on Dispatchers.IO, so network calls leave the caller's dispatcher.
 * Store details go through OldStoreApi with a query map built from GetByIdParameters, while
 * favorite and search calls go to StoreApi.
 */
package com.calsanix.api.services.store

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.store.dto.OldStoreDTO
import com.calsanix.api.services.store.dto.StoreLocationDTO
import com.calsanix.api.services.store.dto.StoreLocationSearchResultDTO
import com.calsanix.api.services.store.requestParameters.ChangeFavoriteStoreRequestParameters
import com.calsanix.api.services.store.requestParameters.GetByIdParameters
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class StoreService @Inject constructor(
    private val oldStoreApi: OldStoreApi,
    private val storeApi: StoreApi
) : BaseService(), IStoreService {
    //region Store
    override suspend fun favoriteStoreWithInventory(
        productId: String?,
        culture: Culture
    ): ApiResult<StoreLocationDTO> = withContextHandlingErrors(Dispatchers.IO) {
        this@StoreService.storeApi.favoriteStoreWithInventory(productId = productId, culture = culture).response()
    }

    override suspend fun changeFavoriteStore(
        storeId: String,
        culture: Culture
    ): ApiResult<Unit> = withContextHandlingErrors(Dispatchers.IO) {
        // An Error result passes through unchanged, while any Success is replaced by a new
        // Success(Unit), dropping whatever value response() carried.
        when (val response = this@StoreService.storeApi.changeFavoriteStore(
            parameters = ChangeFavoriteStoreRequestParameters(
                storeId = storeId
            ), culture = culture
        ).response()) {
            is ApiResult.Error -> response
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    override suspend fun searchStores(
        term: String,
        culture: Culture
    ): ApiResult<StoreLocationSearchResultDTO> = withContextHandlingErrors(Dispatchers.IO) {
        this@StoreService.storeApi.searchStores(
            term = term, culture = culture
        ).response()
    }

    /**
     * A null sku is passed straight through, so the request then carries only the address and
     * culture.
     */
    override suspend fun searchStoresWithInventory(
        term: String,
        sku: String?,
        culture: Culture
    ): ApiResult<StoreLocationSearchResultDTO> = withContextHandlingErrors(Dispatchers.IO) {
        this@StoreService.storeApi.searchStoresWithInventory(
            term = term, sku = sku, culture = culture
        ).response()
    }

    override suspend fun storeDetails(id: String): ApiResult<OldStoreDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // The id is wrapped in GetByIdParameters and sent as its queryMap, matching the
            // QueryMap parameter of OldStoreApi.
            this@StoreService.oldStoreApi.getStore(
                parameters = GetByIdParameters(
                    id = id
                ).queryMap
            ).response()
        }
    //endregion
}
