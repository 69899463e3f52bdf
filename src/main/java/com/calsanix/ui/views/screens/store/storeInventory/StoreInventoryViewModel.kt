/*
 * Loads one product and searches stores that carry a chosen variant, and exposes both through a
 * single state flow for a store inventory screen. Construction starts three coroutines: a store
 * search using the last saved term, the product fetch, and a collector that rebuilds
 * filteredStores whenever stores or the stock toggle change. searchStores cancels any running
 * search, shows placeholder stores, saves the term to settings, and then writes either the results
 * or an empty list. Tracking calls wait on productLoaded, which is completed after the product
 * fetch, so the screen name they read comes from the loaded product and not from the mock default.
 */
package com.calsanix.ui.views.screens.store.storeInventory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.managers.store.IStoreManager
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.detailedPoduct.StoreInventoryStatus
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.store.StoreLocationSearchResultStatus
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.StoreInventoryScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@HiltViewModel
class StoreInventoryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val settings: ISettings,
    private val storeManager: IStoreManager,
    private val productManager: IProductManager,
    private val snackbarManager: ISnackbarManager,
) : ViewModel() {

    /**
     * Until the loads finish, product holds a mock and both store lists hold the placeholder
     * entries. After a failed product fetch, product is null and variant stays null.
     */
    data class ViewState(
        val defaultSearchTerm: String,
        val isLoadingProduct: Boolean = true,
        val isLoadingStores: Boolean = true,
        val variantSku: String,
        val product: DetailedProduct? = DetailedProduct.mock1,
        val variant: DetailedVariant? = null,
        val stores: ImmutableList<StoreLocation> = storeLoadingMocks,
        val filteredStores: ImmutableList<StoreLocation> = storeLoadingMocks,
        val status: StoreLocationSearchResultStatus = StoreLocationSearchResultStatus.Success,
        val showOnlyStoresWithStock: Boolean = false,
    )

    companion object {
        /**
         * Six copies of the same mock store, put back into stores each time a search begins.
         */
        private val storeLoadingMocks = immutableListOf(
            StoreLocation.mock,
            StoreLocation.mock,
            StoreLocation.mock,
            StoreLocation.mock,
            StoreLocation.mock,
            StoreLocation.mock
        )
    }

    /**
     * Supplies productId and variantSku from the saved navigation state.
     */
    private val navArgs = StoreInventoryScreenDestination.argsFrom(savedStateHandle)
    private val _viewState = MutableStateFlow(
        ViewState(
            defaultSearchTerm = settings.lastStoreInventorySearchTerm,
            variantSku = navArgs.variantSku
        )
    )
    val viewState: StateFlow<ViewState> = _viewState
    val market: Market = settings.market
    /**
     * Built on first use, which happens only after productLoaded. The name is then fixed for the
     * ViewModel's lifetime, and it is an empty string when the product fetch failed.
     */
    private val screenTrackingInformation by lazy {
        viewState.value.run {
            ScreenTrackingInformation(screenName = product?.name.orEmpty(), ScreenClass.ProductDetails)
        }
    }
    /**
     * Completed exactly once by getProductDetails, on both success and failure.
     */
    private val productLoaded = CompletableDeferred<Unit>()

    init {
        viewModelScope.launch {
            searchStores(settings.lastStoreInventorySearchTerm)
        }
        viewModelScope.launch {
            getProductDetails(navArgs.productId, _viewState.value.variantSku)
        }
        // Writing filteredStores emits a new state, which re-runs this collector with the same
        // pair. The recomputed state is equal to the current one, so StateFlow emits nothing
        // further and the loop settles.
        viewModelScope.launch {
            viewState
                .map { it.stores to it.showOnlyStoresWithStock }
                .collectLatest { (stores, showOnlyStoresWithStock) ->
                    _viewState.update {
                        // A store with null or empty inventory is dropped. A store whose entries
                        // include one with FewInStock is kept.
                        val filteredStores = if (showOnlyStoresWithStock) {
                            stores.filter { store ->
                                store.inventory?.takeIf { it.isNotEmpty() }?.any {
                                    it.status == StoreInventoryStatus.InStock ||
                                            it.status == StoreInventoryStatus.FewInStock
                                } == true
                            }.toImmutableList()
                        } else {
                            // With the filter off, filteredStores is the same list object as
                            // stores.
                            stores
                        }
                        it.copy(filteredStores = filteredStores)
                    }
                }
        }
    }

    /**
     * When toData gives null, isLoadingProduct is still cleared and product is set to null, so the
     * screen can tell a failure apart from loading.
     */
    private suspend fun getProductDetails(productId: String, defaultVariantSku: String) {
        val product = productManager.getProductDetails(productId, defaultVariantSku).toData()
        if (product != null) {
            // Fallback order: the requested SKU, then the first variant with stock above zero,
            // then the first variant. Example: if SKU B is requested and the variants are A (stock
            // 0) and C (stock 3), C is chosen. The last step requires at least one variant,
            // because first() throws on an empty list.
            val defaultVariant = product.variants.firstOrNull { it.sku == defaultVariantSku }
                ?: product.variants.firstOrNull { it.inventory.stock > 0 }
                ?: product.variants.first()
            _viewState.update {
                it.copy(
                    isLoadingProduct = false,
                    product = product,
                    variant = defaultVariant,
                )
            }
        } else {
            _viewState.update {
                it.copy(
                    isLoadingProduct = false,
                    product = null,
                )
            }
        }
        // Reached after either branch, which releases any tracking calls waiting on this deferred.
        productLoaded.complete(Unit)
    }

    private suspend fun trackStoreSearch(searchTerm: String) {
        productLoaded.await()
        Tracking.storeSearch(
            action = TrackingKey.LocationAction.Address,
            location = searchTerm,
            screenName = screenTrackingInformation.screenName,
            screenClass = screenTrackingInformation.screenType,
        )
    }

    /**
     * Holds the latest search, so that a new call can cancel the previous one.
     */
    private var searchJob: Job? = null

    fun searchStores(term: String) {
        // Cancelling stops a slower, older search from overwriting newer results. The cancellation
        // takes effect at the old job's next suspension point.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Status is reset to Success so that an earlier status is not shown while the new
            // results load.
            _viewState.update {
                it.copy(
                    isLoadingStores = true,
                    stores = storeLoadingMocks,
                    status = StoreLocationSearchResultStatus.Success,
                )
            }
            // The term is saved before the request, so a term whose search fails is still restored
            // on the next visit.
            settings.lastStoreInventorySearchTerm = term
            val result = storeManager.searchStoreWithInventory(term, _viewState.value.variantSku)
                .handlePotentialError(snackbarManager)
            when (result) {
                is ManagerResult.Error -> {
                    // On error, status keeps the Success value set by the reset above, while the
                    // list is empty.
                    _viewState.update {
                        it.copy(
                            stores = immutableListOf(),
                            isLoadingStores = false,
                        )
                    }
                }

                is ManagerResult.Success -> {
                    _viewState.update {
                        it.copy(
                            stores = result.data.stores,
                            isLoadingStores = false,
                            status = result.data.status,
                        )
                    }
                }
            }
            // Runs after either outcome. If a newer search cancels this job while it waits for the
            // product, this search is never tracked.
            trackStoreSearch(term)
        }
    }

    /**
     * Changes only the flag. The collector started in init then recomputes filteredStores from it.
     */
    fun toggleShowOnlyStoresWithStock(showOnlyStoresWithStock: Boolean) = _viewState
        .update { it.copy(showOnlyStoresWithStock = showOnlyStoresWithStock) }

    /**
     * The location joins the store's postal code and city with the market's country name. For
     * example, "1000 Town" and "Land" give "1000 Town, Land".
     */
    fun trackFoldOutOpeningHours(store: StoreLocation) {
        viewModelScope.launch {
            productLoaded.await()
            Tracking.storeFoldOut(
                action = TrackingKey.LocationAction.Address,
                location = "${store.postalCodeAndCity}, ${market.countryDisplayName}",
                label = TrackingKey.LocationLabel.Foldout,
                store = store.name,
                screenName = screenTrackingInformation.screenName,
                screenClass = screenTrackingInformation.screenType
            )
        }
    }
}
