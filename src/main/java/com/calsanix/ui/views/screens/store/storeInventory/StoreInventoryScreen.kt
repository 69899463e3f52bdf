/*
 * Lets the user search for stores and see one variant's stock level in each store. The screen
 * composable collects the view model's state and passes plain values plus view-model callbacks to
 * a stateless content composable, so all filtering and searching happen in the view model. The
 * content shows a top bar and the variant name. Below these come a search field, an in-stock
 * filter checkbox, an optional no-match message and a scrolling list of store rows. Each row looks
 * up the inventory entry for the requested SKU and reports opening-hours expansion back through a
 * tracking callback.
 */
package com.calsanix.ui.views.screens.store.storeInventory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.store.StoreLocationSearchResultStatus
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.ExpandRowView
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.input.SearchFieldView
import com.calsanix.ui.views.reusable.store.StockStatusView
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.LocationOpeningHoursView
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Stock of one product variant in the stores found for a search term, optionally only the stores
 * that have it in stock.
 */
@Composable
fun StoreInventoryScreen(
    viewModel: StoreInventoryViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator,
) {
    val state by viewModel.viewState.collectAsState()

    // Top and bottom bar insets are turned off because the content draws its own dismissible top
    // bar.
    ContentInset(mainViewModel = mainViewModel, topBarInset = false, bottomBarInset = false) {
        // The list gets the view model's already-filtered stores, and the checkbox value is passed
        // separately only so it can show its checked state.
        StoreInventoryContent(
            isLoadingProduct = state.isLoadingProduct,
            isLoadingStores = state.isLoadingStores,
            defaultSearchTerm = state.defaultSearchTerm,
            status = state.status,
            product = state.product,
            variant = state.variant,
            variantSku = state.variantSku,
            stores = state.filteredStores,
            showOnlyStoresWithStock = state.showOnlyStoresWithStock,
            search = viewModel::searchStores,
            toggleShowOnlyStoresWithStock = viewModel::toggleShowOnlyStoresWithStock,
            trackFoldOutOpeningHours = viewModel::trackFoldOutOpeningHours,
            dismiss = { navigator.popBackStack() },
        )
    }
}

@Suppress("LongParameterList")
@Composable
private fun StoreInventoryContent(
    isLoadingProduct: Boolean,
    isLoadingStores: Boolean,
    defaultSearchTerm: String,
    status: StoreLocationSearchResultStatus,
    product: DetailedProduct?,
    variant: DetailedVariant?,
    variantSku: String,
    stores: ImmutableList<StoreLocation>,
    showOnlyStoresWithStock: Boolean,
    search: (String) -> Unit,
    toggleShowOnlyStoresWithStock: (Boolean) -> Unit,
    trackFoldOutOpeningHours: (StoreLocation) -> Unit,
    dismiss: () -> Unit,
) {
    // the no-match text names the term last searched, not the one the screen opened with
    var searchedTerm by remember { mutableStateOf(defaultSearchTerm) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
    ) {
        // The title stays empty until the product has loaded; isLoadingProduct drives the bar's
        // loading display meanwhile.
        DismissibleTopBar(
            title = product?.name.orEmpty(),
            isLoading = isLoadingProduct,
            onCloseClick = dismiss,
        )
        // The variant name line is left out entirely when the variant or its name is null.
        variant?.variantName?.let {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = it,
                style = detailHeader,
                color = AppColor.brown65,
            )
        }
        Column(modifier = Modifier.padding(16.dp)) {
            // validate returns the input unchanged, so every entered term is searched. The term is
            // stored locally before the view model is called, so the no-match text can name it.
            SearchFieldView(
                placeholderText = R.string.store_selector_search_hint,
                initialTerm = defaultSearchTerm,
                keyboardType = KeyboardType.Text,
                validate = { it },
                search = {
                    searchedTerm = it
                    search(it)
                },
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox holds no state of its own; it flips only when the view model's
            // showOnlyStoresWithStock changes.
            Checkbox(
                checked = showOnlyStoresWithStock,
                onCheckedChange = toggleShowOnlyStoresWithStock,
            )
            Text(
                text = stringResource(R.string.views_listings_filter_instock_header),
                style = detailHeader,
                color = AppColor.brown80,
            )
        }
        SgDivider()
        // The no-match message waits until loading has finished and the status reports no
        // geocoding match; the list below is still rendered, whatever it holds.
        if (!isLoadingStores && status == StoreLocationSearchResultStatus.NoGeocodingMatch) {
            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.no_stores_found_for, searchedTerm),
                style = detailHeader,
                color = AppColor.brown80,
            )
        }
        // weight(1f) gives the list whatever height the fixed header leaves, so only the store
        // rows scroll.
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(stores) { store ->
                StoreInventoryRow(
                    store = store,
                    variantSku = variantSku,
                    isLoading = isLoadingStores,
                    trackFoldOutOpeningHours = trackFoldOutOpeningHours,
                )
                // A divider follows every row, including the last one.
                SgDivider()
            }
        }
    }
}

@Composable
private fun StoreInventoryRow(
    store: StoreLocation,
    variantSku: String,
    isLoading: Boolean,
    trackFoldOutOpeningHours: (StoreLocation) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Text(
                modifier = Modifier.weight(1f),
                text = store.name,
                style = detailHeader,
                color = AppColor.brown80,
            )
            store.distanceFormatted?.let {
                Text(text = it, style = detailHeader, color = AppColor.brown65)
            }
        }
        // Stock status appears only when the store has an inventory list containing the requested
        // SKU; the first match is used. It shows a skeleton while stores are loading.
        store.inventory?.find { it.sku == variantSku }?.let { inventory ->
            StockStatusView(inventory = inventory, showSkeleton = isLoading)
        }
        // Tracking fires only when a row is expanded, not when it is collapsed.
        ExpandRowView(
            title = store.postalCodeAndCity,
            textStyle = detailHeader,
            content = {
                LocationOpeningHoursView(
                    showIcon = false,
                    smallText = true,
                    openingHours = store.openingHours,
                )
            },
            onClick = { isExpanded ->
                if (isExpanded) trackFoldOutOpeningHours(store)
            },
        )
    }
}
