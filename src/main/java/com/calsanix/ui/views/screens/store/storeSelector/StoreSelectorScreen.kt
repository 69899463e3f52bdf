/*
 * Shows a store picker built on the shared location search view. StoreSelectorScreen collects the
 * view model's state and starts an initial search. It passes that state into StoreSelectorContent
 * inside a top-bar inset. Typed searches and picks go back to the view model, and dismissing pops
 * the back stack.
 */
package com.calsanix.ui.views.screens.store.storeSelector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.model.checkout.Location
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.store.StoreLocationSearchResultStatus
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.LocationSearchView
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.collections.immutable.ImmutableList

@Composable
fun StoreSelectorScreen(
    viewModel: StoreSelectorViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    val state by viewModel.viewState.collectAsState()

    // Keyed on a constant, so this runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(true) {
        // An empty term with isNewSearch true loads a first store list before the user types.
        viewModel.searchStores("", true)
    }

    ContentInset(mainViewModel = mainViewModel, topBarInset = true, bottomBarInset = false) {
        // The selection is found by id in the current results, so it is null when the selected
        // store is not among the loaded stores.
        StoreSelectorContent(
            locations = state.stores,
            selectedLocation = state.stores.find { it.id == state.selectedStoreId },
            defaultSearchTerm = "",
            loading = state.isLoading,
            searchResultStatus = state.status,
            market = viewModel.market,
            search = { searchTerm, isNewSearch ->
                viewModel.searchStores(searchTerm, isNewSearch)
            },
            selectLocation = { location -> viewModel.selectStore(location as StoreLocation) },
            dismiss = { navigator.popBackStack() }
        )
    }
}

/**
 * Adapter that derives flags for the search view and forwards callbacks unchanged.
 */
@Composable
private fun StoreSelectorContent(
    locations: ImmutableList<Location>,
    selectedLocation: Location?,
    defaultSearchTerm: String,
    loading: Boolean,
    searchResultStatus: StoreLocationSearchResultStatus,
    market: Market,
    search: (value: String, isNewSearch: Boolean) -> Unit,
    selectLocation: (location: Location) -> Unit,
    dismiss: () -> Unit
) {

    // isEmptyList is true only when loading has finished with zero results, so a list emptied
    // mid-search is not shown as empty. noGeocodingMatch is true only for that one status.
    LocationSearchView(
        title = stringResource(id = R.string.change_store),
        searchLabel = stringResource(id = R.string.zip_city),
        // string resource id
        R.string.store_selector_search_hint,
        searchInputHelperText = stringResource(id = R.string.zip_city_placeholder),
        locations = locations,
        selectedLocation = selectedLocation,
        defaultSearchTerm = defaultSearchTerm,
        loading = loading,
        noGeocodingMatch = searchResultStatus == StoreLocationSearchResultStatus.NoGeocodingMatch,
        market = market,
        showStoreOpeningHours = true,
        keyboardType = KeyboardType.Text,
        isEmptyList = locations.isEmpty() && !loading,
        search = { value, isNewSearch -> search(value, isNewSearch) },
        selectLocation = { location -> selectLocation(location) },
        dismiss = { dismiss() }
    )
}
