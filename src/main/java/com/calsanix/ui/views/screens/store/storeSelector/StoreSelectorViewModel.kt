/*
 * Backs a store picker screen with one ViewState flow, seeded with the selected store id from the
 * navigation arguments. searchStores cancels any running search and shows placeholder stores while
 * loading. It then replaces them with the results, or with an empty list and NoGeocodingMatch when
 * toData yields null. selectStore marks the chosen id at once, then asks the store manager to make
 * it the favorite and passes any error to the snackbar manager.
 */
package com.calsanix.ui.views.screens.store.storeSelector

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.store.IStoreManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.store.StoreLocationSearchResultStatus
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.StoreSelectorScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StoreSelectorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    settings: ISettings,
    private val storeManager: IStoreManager,
    private val snackbarManager: ISnackbarManager
) : ViewModel() {

    private val navArgs = StoreSelectorScreenDestination.argsFrom(savedStateHandle)

    /**
     * Starts in the loading state with the placeholder list, so the screen shows placeholders
     * until the first search completes.
     */
    private val _viewState = MutableStateFlow(ViewState(selectedStoreId = navArgs.selectedStoreId))
    val viewState: StateFlow<ViewState> = _viewState

    data class ViewState(
        val isLoading: Boolean = true,
        val stores: ImmutableList<StoreLocation> = storeLoadingMocks,
        val status: StoreLocationSearchResultStatus = StoreLocationSearchResultStatus.Success,
        val selectedStoreId: String,
    )

    val market: Market = settings.market

    private var searchJob: Job? = null

    fun searchStores(term: String, includeDistance: Boolean) {
        // Only the newest search may write state, so a slower earlier request cannot overwrite the
        // results for a later term.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Status is reset to Success so an earlier NoGeocodingMatch or other status is not
            // shown while the new search loads.
            _viewState.update {
                it.copy(
                    isLoading = true,
                    status = StoreLocationSearchResultStatus.Success,
                    stores = storeLoadingMocks
                )
            }
            val searchResult = storeManager.searchStores(term)
                .toData()

            if (searchResult != null) {
                _viewState.update {
                    it.copy(
                        isLoading = false,
                        status = searchResult.status,
                        stores = searchResult
                            .stores
                            .map { store ->
                                if (!includeDistance)
                                    // With includeDistance false, a store with a distance comes
                                    // back with both distance fields null, so no distance reaches
                                    // the UI.
                                    store.copy(distance = null, distanceFormatted = null)
                                else
                                    store
                            }
                            .toImmutableList()
                    )
                }
            } else {
                // A search that yields no data is reported as NoGeocodingMatch with no stores, not
                // as a loading state.
                _viewState.update {
                    it.copy(
                        isLoading = false,
                        status = StoreLocationSearchResultStatus.NoGeocodingMatch,
                        stores = emptyImmutableList()
                    )
                }
            }
        }
    }

    fun selectStore(storeLocation: StoreLocation) {
        viewModelScope.launch {
            // The selection is written before the favorite change runs, so the screen reflects the
            // tap without waiting for the manager.
            _viewState.update { it.copy(selectedStoreId = storeLocation.id) }
            storeManager
                .changeFavoriteStore(storeLocation.id)
                .handlePotentialError(snackbarManager)
        }
    }

    companion object {
        /**
         * Three identical mock entries act as loading placeholders, used both for the initial
         * state and at the start of each search.
         */
        private val storeLoadingMocks = immutableListOf(
            StoreLocation.mock, StoreLocation.mock,
            StoreLocation.mock
        )
    }
}
