/*
 * Renders a catalog content block inside a lazy list: a filter bar item followed by a paged
 * product grid. The catalog is looked up by the block's id, and its flows are collected as Compose
 * state while this composable runs. The returned builder lambda then reads that state when the
 * list is built. Filter, load-more and product-navigation actions are all forwarded to the
 * caller's callbacks, tagged with this block's id, content alias and tracking values.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlockCategoryList
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.user.Market
import com.calsanix.helpers.NavigationHelper
import com.calsanix.ui.views.reusable.catalog.CatalogGridViewNavigationParameters
import com.calsanix.ui.views.reusable.catalog.FilterBar
import com.calsanix.ui.views.reusable.catalog.catalogGridView

import kotlinx.coroutines.flow.StateFlow

/**
 * Must be called during composition because it collects flows, and catalogsState must already hold
 * an entry keyed by model.id. The returned lambda is meant to be passed to a lazy list's content
 * builder.
 */
@Composable
fun contentBlockCategoryListViewForLazyList(
  model: ContentBlockCategoryList,
  catalogsState: State<Map<String, Catalog>>,
  market: Market,
  showFilters: (contentBlockId: String) -> Unit,
  navigationParameters: ContentBlockCategoryListViewNavigationParameters,
  loadMore: (contentBlockId: String) -> Unit,
  basketStateFlow: StateFlow<Basket>,
  addToBasket: (variantId: String, trackingInformation: ActionTrackingInformation) -> Unit,
  favoriteStateFlow: StateFlow<FavoriteState>,
  toggleFavorite: (favorite: IdentifiedFavorite) -> Unit,
  tracking: ContentTracking?,
  trackingSource: String?,
): LazyListScope.() -> Unit {
  // The block id doubles as the catalog key, so several category blocks in one list each get their
  // own catalog.
  val catalog = catalogsState.value[model.id].forceUnwrap()
  // These three are kept as State objects and their values are read inside the item content.
  // Products and enrichments below are read immediately, so changes to them recompose this
  // function and rebuild the lambda.
  val loadingState = catalog.loadingState.collectAsState()
  val totalResultsState = catalog.totalResultsState.collectAsState()
  val filterConditionsCount = catalog.filterConditionsCount.collectAsState()
  val productsState = catalog.productsState.collectAsState().value
  val enrichmentsState = catalog.enrichmentsState.collectAsState().value

  return {
    // The editor system is used for ordinary product taps and for the grid's tracking list name.
    val system = TrackingItemList.System(TrackingItemList.System.SpecificSystem.Editor)

    item {
      // The count falls back to 0 while the total is unknown. The bar shows loading until a total
      // exists and loading has finished: a total of 120 with a Finished state stops the spinner,
      // while a total of 120 with any other state keeps it.
      FilterBar(
        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
        market = market,
        count = totalResultsState.value ?: 0,
        filters = filterConditionsCount.value,
        isLoading = totalResultsState.value == null || loadingState.value != CatalogLoadingState.Finished,
        navigateToFilters = { showFilters(model.id) }
      )
    }

    // Binds the block id so the grid can request more pages without knowing which block it belongs
    // to.
    val onLoadMore = {
      loadMore(model.id)
    }

    // The first navigation callback always tracks under the editor system. The second takes a
    // system name from the grid instead. The remaining four callbacks are passed through
    // unchanged.
    val catalogGridNavigationParams = CatalogGridViewNavigationParameters(
      { product, variant ->
        NavigationHelper.navigateToProduct(
          product,
          variant,
          model.contentAlias,
          tracking,
          trackingSource,
          system,
          navigationParameters.navigateToProduct
        )
      },
      { product, variant, trackingSystemName ->
        NavigationHelper.navigateToProduct(
          product,
          variant,
          model.contentAlias,
          tracking,
          trackingSource,
          TrackingItemList.System(trackingSystemName),
          navigationParameters.navigateToProduct
        )
      },
      navigationParameters.navigateToEnergyLabel,
      navigationParameters.navigateToVariantPicker,
      navigationParameters.navigateToInfoSheet,
      navigationParameters.navigateToProductEcoPartInformation
    )
    // paged is always true here; the grid decides when to stop paging from the loading
    // state.
    catalogGridView(
      catalog = catalog,
      loadingState = loadingState.value,
      productsState = productsState,
      enrichmentsState = enrichmentsState,
      paged = true,
      loadMore = onLoadMore,
      basketStateFlow = basketStateFlow,
      addToBasket = addToBasket,
      favoriteStateFlow = favoriteStateFlow,
      toggleFavorite = toggleFavorite,
      navigationParameters = catalogGridNavigationParams,
      bottomPadding = 40.dp,
      startPadding = 12.dp,
      endPadding = 12.dp,
      trackingItemListName = NavigationHelper.trackingItemListName(tracking, model.contentAlias, system),
      categoryIdTracking = trackingSource,
      contentTracking = tracking,
      screenTracking = null,
      idToAvoidConflictsWithMultipleConstraintGridsInSameList = model.id
    )
  }
}
