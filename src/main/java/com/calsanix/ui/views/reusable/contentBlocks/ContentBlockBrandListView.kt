/*
 * Builds the lazy-list content for a brand-list content block from the catalog stored under the
 * block's id. It collects that catalog's loading, total-results, filter-count, product and
 * enrichment flows as Compose state. It returns a remembered LazyListScope extension that adds a
 * filter bar item followed by the catalog grid. Filter taps, paging and product navigation go back
 * to caller callbacks, with the block's id or content alias bound in.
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
import com.calsanix.domain.model.contentBlocks.ContentBlockBrandList
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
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
 * This must run during composition because it collects flows and calls remember. The returned
 * lambda, not this call, emits the items, so the caller has to invoke it inside a lazy list
 * builder.
 */
@Composable
fun contentBlockBrandListViewForLazyList(
    model: ContentBlockBrandList,
    catalogsState: State<Map<String, Catalog>>,
    market: Market,
    showFilters: (contentBlockId: String) -> Unit,
    navigationParameters: ContentBlockCategoryListViewNavigationParameters,
    loadMore: (contentBlockId: String) -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (variantId: String, actionTrackingInformation: ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (favorite: IdentifiedFavorite) -> Unit,
    tracking: ContentTracking?,
    source: String?,
): LazyListScope.() -> Unit {
    // The map lookup can yield null, and forceUnwrap turns it into the Catalog that every
    // following line dereferences directly.
    val catalog = catalogsState.value[model.id].forceUnwrap()
    // These three stay as State objects, so the returned lambda reads their current value each
    // time it runs.
    val loadingState = catalog.loadingState.collectAsState()
    val totalResultsState = catalog.totalResultsState.collectAsState()
    val filterConditionsCount = catalog.filterConditionsCount.collectAsState()
    // Products and enrichments are read as plain values instead. A new list therefore changes the
    // remember keys and produces a fresh lambda that captures it.
    val products = catalog.productsState.collectAsState().value
    val enrichments = catalog.enrichmentsState.collectAsState().value

    // The same lambda instance is kept across recompositions until any key differs from its
    // previous value. The parent list then sees a stable content function while nothing relevant
    // changes.
    return remember(
        totalResultsState,
        filterConditionsCount,
        loadingState,
        market,
        showFilters,
        model,
        catalog,
        products,
        enrichments,
        loadMore,
        basketStateFlow,
        addToBasket,
        favoriteStateFlow,
        toggleFavorite,
        tracking,
        source,
        navigationParameters
    ) {
        {
            // Nothing is shown once loading finished with no results and no active filters
            if (totalResultsState.value != 0 ||
                filterConditionsCount.value != 0 ||
                loadingState.value != CatalogLoadingState.Finished
            ) {
                // The Editor system is used for the default product navigation and for the grid's
                // tracking list name. The second navigation callback builds its system from a name
                // passed in instead.
                val system = TrackingItemList.System(TrackingItemList.System.SpecificSystem.Editor)

                // The filter bar stays visible whenever the block is shown. For example, with 0
                // results but 2 active filters, the user can still reach the filters and loosen
                // them.
                item {
                    // A null total is shown as 0, and the bar is flagged as loading while the
                    // total is null or loading has not finished. The inner remember keeps the
                    // filter callback stable across recompositions of this item.
                    FilterBar(
                        Modifier.padding(start = 12.dp, end = 12.dp),
                        market,
                        totalResultsState.value ?: 0,
                        filterConditionsCount.value,
                        totalResultsState.value == null || loadingState.value != CatalogLoadingState.Finished,
                        remember(showFilters, model) { { showFilters(model.id) } }
                    )
                }

                // The grid receives the block's id both in the bound loadMore callback and as the
                // grid identifier. Several brand-list blocks in one lazy list can then page and
                // lay out independently.
                catalogGridView(
                    catalog,
                    loadingState.value,
                    products,
                    enrichments,
                    true,
                    { loadMore(model.id) },
                    basketStateFlow,
                    addToBasket,
                    favoriteStateFlow,
                    toggleFavorite,
                    CatalogGridViewNavigationParameters(
                        { product: BaseProduct, variant: BaseVariant ->
                            NavigationHelper.navigateToProduct(
                                product,
                                variant,
                                model.contentAlias,
                                tracking,
                                source,
                                system,
                                navigationParameters.navigateToProduct
                            )
                        },
                        { product: BaseProduct, variant: BaseVariant, trackingSystemName: String ->
                            NavigationHelper.navigateToProduct(
                                product,
                                variant,
                                model.contentAlias,
                                tracking,
                                source,
                                TrackingItemList.System(trackingSystemName),
                                navigationParameters.navigateToProduct
                            )
                        },
                        navigationParameters.navigateToEnergyLabel,
                        navigationParameters.navigateToVariantPicker,
                        navigationParameters.navigateToInfoSheet,
                        navigationParameters.navigateToProductEcoPartInformation
                    ),
                    bottomPadding = 40.dp,
                    startPadding = 12.dp,
                    endPadding = 12.dp,
                    trackingItemListName = NavigationHelper.trackingItemListName(tracking, model.contentAlias, system),
                    categoryIdTracking = source,
                    contentTracking = tracking,
                    screenTracking = null,
                    idToAvoidConflictsWithMultipleConstraintGridsInSameList = model.id
                )
            }
        }
    }
}
