/*
 * Builds the lazy-list content for a news-list content block: a filter bar followed by a paged
 * product grid fed from that block's catalog. The composable entry point looks up the catalog by
 * the block id and collects its flows into Compose state. It then returns a remembered
 * LazyListScope extension lambda that the caller runs inside a lazy list, and that lambda
 * delegates to the private builder which emits the items. Id-taking callbacks such as showFilters
 * and loadMore are bound to the block's id, so the caller learns which block raised them. Product
 * taps are routed through NavigationHelper with the block's content alias and tracking data
 * attached.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlockNewsList
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.enrichments.Enrichment
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.user.Market
import com.calsanix.helpers.NavigationHelper
import com.calsanix.ui.views.reusable.catalog.CatalogGridViewNavigationParameters
import com.calsanix.ui.views.reusable.catalog.FilterBar
import com.calsanix.ui.views.reusable.catalog.catalogGridView
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits one filter-bar item and then the grid items for the block's catalog. It reads the State
 * parameters' values while it runs, so it must be called from inside a LazyListScope builder.
 */
private fun LazyListScope.contentBlockNewsListScopeItems(catalog: Catalog,
                                                 loadingState: State<CatalogLoadingState>,
                                                 productsState: ImmutableList<ListingProduct>,
                                                 enrichmentsState: ImmutableList<Enrichment>,
                                                 basketStateFlow: StateFlow<Basket>,
                                                 addToBasket: (String, ActionTrackingInformation) -> Unit,
                                                 favoriteStateFlow: StateFlow<FavoriteState>,
                                                 toggleFavorite: (IdentifiedFavorite) -> Unit,
                                                 navigationParameters: ContentBlockNewsListViewNavigationParameters,
                                                 tracking: ContentTracking?,
                                                 model: ContentBlockNewsList,
                                                 trackingSource: String?,
                                                 market: Market,
                                                 totalResultsState: State<Int?>,
                                                 filterConditionsCount: State<Int>,
                                                 showFilters: (id: String) -> Unit,
                                                 loadMore: (id: String) -> Unit) {
    // Editor system tracking, shared by direct product navigation and by the grid's tracking list
    // name. Enrichment taps instead build their System from the list name the grid passes back.
    val trackingItemList = TrackingItemList.System(TrackingItemList.System.SpecificSystem.Editor)

    item {
        // A null total shows as a count of 0 while loading. For example, a null total gives count
        // 0 with isLoading true. A total of 25 with state Finished gives count 25 with isLoading
        // false. A total of 25 while still loading shows 25 with isLoading true.
        FilterBar(modifier = Modifier.padding(start = 12.dp, end = 12.dp),
            market = market,
            count = totalResultsState.value ?: 0,
            filters = filterConditionsCount.value,
            isLoading = totalResultsState.value == null || loadingState.value != CatalogLoadingState.Finished,
            navigateToFilters = { showFilters(model.id) })
    }

    // paged = true together with the loadMore wrapper asks the caller to fetch further pages for
    // this block's id. The block id is also passed as the grid's conflict-avoiding id, so grids
    // from several blocks in one list receive different ids.
    catalogGridView(
        catalog = catalog,
        loadingState = loadingState.value,
        productsState = productsState,
        enrichmentsState = enrichmentsState,
        paged = true,
        loadMore = { loadMore(model.id) },
        basketStateFlow = basketStateFlow,
        addToBasket = addToBasket,
        favoriteStateFlow = favoriteStateFlow,
        toggleFavorite = toggleFavorite,
        navigationParameters = CatalogGridViewNavigationParameters(
            navigateToProduct = { product, variant ->
                NavigationHelper.navigateToProduct(
                    product,
                    variant,
                    contentAlias = model.contentAlias,
                    contentTracking = tracking,
                    categoryIdTracking = trackingSource,
                    system = trackingItemList,
                    navigateToProduct = navigationParameters.navigateToProduct,
                )
            },
            navigateToEnrichment = { product, variant, trackingItemListName ->
                NavigationHelper.navigateToProduct(
                    product,
                    variant,
                    contentAlias = model.contentAlias,
                    contentTracking = tracking,
                    categoryIdTracking = trackingSource,
                    system = TrackingItemList.System(trackingItemListName),
                    navigateToProduct = navigationParameters.navigateToProduct
                )
            },
            navigateToEnergyLabel = navigationParameters.navigateToEnergyLabel,
            navigateToVariantPicker = navigationParameters.navigateToVariantPicker,
            navigateToInfoSheet = navigationParameters.navigateToInfoSheet,
            navigateToProductEcoPartInformation = navigationParameters.navigateToProductEcoPartInformation,
        ),
        bottomPadding = 40.dp,
        startPadding = 12.dp,
        endPadding = 12.dp,
        trackingItemListName = NavigationHelper.trackingItemListName(
            contentTracking = tracking,
            contentAlias = model.contentAlias,
            system = trackingItemList
        ),
        contentTracking = tracking,
        categoryIdTracking = trackingSource,
        screenTracking = null,
        idToAvoidConflictsWithMultipleConstraintGridsInSameList = model.id
    )
}

/**
 * Returns a builder lambda rather than emitting UI, so the caller can add this block's items to
 * its own lazy list alongside other blocks.
 */
@Composable
fun contentBlockNewsListViewForLazyList(model: ContentBlockNewsList,
                                        catalogsState: State<Map<String, Catalog>>,
                                        market: Market,
                                        showFilters: (id: String) -> Unit,
                                        navigationParameters: ContentBlockNewsListViewNavigationParameters,
                                        loadMore: (id: String) -> Unit,
                                        basketStateFlow: StateFlow<Basket>,
                                        addToBasket: (String, ActionTrackingInformation) -> Unit,
                                        favoriteStateFlow: StateFlow<FavoriteState>,
                                        toggleFavorite: (IdentifiedFavorite) -> Unit,
                                        tracking: ContentTracking?,
                                        trackingSource: String?): LazyListScope.() -> Unit {
    // The catalog is looked up by the block id and passed through forceUnwrap. The map is
    // therefore expected to already hold a catalog keyed by model.id when this composes.
    val catalog = catalogsState.value[model.id].forceUnwrap()
    // Loading state, total results and filter count are kept as State objects and only read inside
    // the builder. Their identity stays the same across recompositions, so value changes alone do
    // not change the remember keys below.
    val loadingState = catalog.loadingState.collectAsState()
    val results = catalog.totalResultsState.collectAsState()
    val filterConditionsCount = catalog.filterConditionsCount.collectAsState()
    // Products and enrichments are read as values here, so a new list becomes a new remember key
    // and yields a new builder lambda.
    val productsState = catalog.productsState.collectAsState().value
    val enrichmentsState = catalog.enrichmentsState.collectAsState().value

    // The remember keys cover every input captured by the builder, so the same lambda instance is
    // returned until one of them changes. Any key that is left out would keep a stale captured
    // value in the returned lambda.
    return remember<LazyListScope.() -> Unit>(catalog, loadingState, productsState, enrichmentsState, basketStateFlow, addToBasket, favoriteStateFlow, toggleFavorite, navigationParameters, tracking, model, trackingSource, market, results, filterConditionsCount, showFilters, loadMore) {
        {
            contentBlockNewsListScopeItems(
                catalog,
                loadingState,
                productsState,
                enrichmentsState,
                basketStateFlow,
                addToBasket,
                favoriteStateFlow,
                toggleFavorite,
                navigationParameters,
                tracking,
                model,
                trackingSource,
                market,
                results,
                filterConditionsCount,
                showFilters,
                loadMore
            )
        }
    }
}
