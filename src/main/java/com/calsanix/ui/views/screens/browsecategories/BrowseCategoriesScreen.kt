/*
 * Shows a browse-categories screen that either lists categories in two tabs under a header or,
 * when the view model state is in search mode, shows product search results instead.
 * BrowseCategoriesScreen collects the view model's state, catalog loading state and result count,
 * then starts its side effects: toggling the top bar title on scroll, screen tracking, scrolling
 * to top on active-route clicks, onboarding navigation and search-result tracking. The lazy list
 * state and selected tab index are created in the screen and passed down to
 * BrowseCategoriesContent and TabMenuView. Because they are remembered at screen level, they
 * persist while search content replaces the tabs. productsTab and roomsTab wrap LazyListScope
 * content in TabItem values for that tab menu.
 */
package com.calsanix.ui.views.screens.browsecategories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.SearchTabOrigin
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.global.navigation.TabItem
import com.calsanix.ui.views.global.navigation.TabMenuView
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.appBarHeight
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel.BrowseCategoriesViewEvent.FavoriteWhileOnboarding
import com.calsanix.ui.views.screens.browsecategories.views.BrowseCategoriesSearchContentView
import com.calsanix.ui.views.screens.browsecategories.views.CategoryRowView
import com.calsanix.ui.views.screens.browsecategories.views.RoomView
import com.calsanix.ui.views.screens.main.MainViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Lays out the tab menu below the app bar: the header and a 12dp spacer are passed as header
 * items, followed by the products tab at index 0 and the rooms tab at index 1.
 */
@Composable
private fun BrowseCategoriesContent(
    state: CategoriesState,
    lazyListState: LazyListState = rememberLazyListState(),
    currentPage: MutableState<Int>,
    navigateToCategory: (Category) -> Unit,
) {
    // spacerHeader is a plain callback, but animateScrollToItem suspends, so it needs a scope tied
    // to this composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColor.sand20)
            .padding(top = appBarHeight)
    ) {
        TabMenuView(
            immutableListOf(
                productsTab(state = state, navigateToCategory),
                roomsTab(state = state, navigateToCategory),
            ),
            0.dp,
            currentPage = currentPage,
            lazyListState = lazyListState,
            headerComposable = {
                item { BrowseCategoriesHeader() }
                item { Spacer(modifier = Modifier.height(12.dp)) }
            },
            spacerHeader = {
                coroutineScope.launch {
                    // Index 0 of the shared list state is the first item of the list, so this
                    // scrolls the header back into view.
                    lazyListState.animateScrollToItem(index = 0)
                }
            },
            bottomContentPadding = PaddingValues(bottom = 40.dp),
        )
    }
}

/**
 * Needs the LazyItemScope receiver for fillParentMaxWidth, which sizes the header to the list's
 * width rather than the item's width.
 */
@Composable
internal fun LazyItemScope.BrowseCategoriesHeader() =
    Column(
        modifier = Modifier
            .background(AppColor.sand20)
            .fillParentMaxWidth()
            .padding(top = 40.dp),
        verticalArrangement = Arrangement.spacedBy(Spacing.Pt8.value),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.content__categories__browse_categories__search_for_item).uppercase(),
            color = AppColor.brown80,
            style = subHeader2
        )

        Text(
            text = stringResource(R.string.menu__browse_categories).uppercase(),
            color = AppColor.brown80,
            style = brandonTypography.h2
        )
    }

/**
 * Owns all state and effects for the screen and picks between search results and the tabbed
 * category view on each recomposition.
 */
@Destination
@Composable
fun BrowseCategoriesScreen(
    mainViewModel: MainViewModel,
    viewModel: BrowseCategoriesViewModel,
    navigator: DestinationsNavigator
) {
    val navigationParameters = BrowseCategoriesScreenNavigationParameters(
        navigator = navigator
    )

    // Kept as State, not unwrapped, so that click lambdas below read state.value.query at click
    // time rather than at composition time.
    val state = viewModel.state.collectAsState()
    val lazyListState = rememberLazyListState()
    // The initial tab comes from initialTabOrigin only on first composition. After that the saved
    // index wins, even across configuration changes.
    val currentPage = rememberSaveable { mutableIntStateOf(state.value.initialTabOrigin.tabIndex) }

    val catalogLoadingState = viewModel.catalog.loadingState.collectAsState().value
    val totalProductResults = viewModel.catalog.totalResultsState.collectAsState().value

    val title = stringResource(R.string.menu__browse_categories)
    // derivedStateOf recomposes readers only when the boolean flips, not on every scroll frame.
    // For example, if firstVisibleItemIndex goes 0, 0, 1, 2, the value flips only once, when the
    // index reaches 1.
    val showTitle = remember { derivedStateOf { lazyListState.firstVisibleItemIndex > 0 } }
    // Keyed on the boolean, so updateTopBar runs once per flip.
    LaunchedEffect(showTitle.value) {
        viewModel.updateTopBar(showTitle.value)
    }
    val screenTitle = stringResource(R.string.content__categories__browse_categories__search_for_item)
    // Runs once per entry into composition. Tracking fires first, then collectLatest suspends for
    // the screen's lifetime, so no code placed after it would run. collectLatest also cancels an
    // in-progress scroll animation when a newer event arrives.
    LaunchedEffect(true) {
        Tracking.opensScreen(screenTitle, ScreenClass.CategoryList, null)

        viewModel.activeRouteClickedEvents.collectLatest {
            lazyListState.animateScrollToItem(0)
        }
    }

    // This is a separate effect because the collector above never returns.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is FavoriteWhileOnboarding -> {
                    navigationParameters.navigateToFavoriteOnboarding(event.favorite)
                }
            }
        }
    }

    // Re-runs whenever the result count changes. A null count is not tracked, and a null query is
    // sent as an empty string.
    LaunchedEffect(totalProductResults) {
        totalProductResults?.let {
            viewModel.trackSearchResult(
                query = state.value.query ?: "",
                tabOrigin = SearchTabOrigin.Products,
                resultCount = it
            )
        }
    }

    // bottomBarInset = true leaves room for the bottom bar, while the top offset is handled inside
    // BrowseCategoriesContent.
    ContentInset(
        modifier = Modifier.background(AppColor.sand20),
        mainViewModel = mainViewModel,
        topBarInset = false,
        bottomBarInset = true
    ) {
        // The whole view switches on isInSearchMode; lazyListState and currentPage stay remembered
        // while the search view is shown.
        if (state.value.isInSearchMode) {
            // Product navigation is wrapped so each click is tracked with the current query and
            // total result count (0 while the count is null) before navigating. closeSearch
            // re-sends the top bar flag because the showTitle effect is keyed on its value and
            // will not run again if that value did not change during search.
            BrowseCategoriesSearchContentView(
                catalog = viewModel.catalog,
                catalogLoadingState = catalogLoadingState,
                loadMoreProducts = viewModel::fetchMoreProducts,
                basketStateFlow = viewModel.basketManager.basket,
                addToBasket = viewModel::addToBasket,
                favoriteStateFlow = viewModel.favoriteManager.state,
                toggleFavorite = viewModel::toggleFavorite,
                navigationParameters = navigationParameters.copy(navigateToProduct = { product, variant ->
                    Tracking.searchResultsClick(
                        product = product,
                        term = state.value.query ?: "",
                        barcode = false,
                        products = totalProductResults ?: 0,
                        inspiration = 0
                    )

                    navigationParameters.navigateToProduct(product, variant)
                }),
                screenTrackingInformation = ScreenTrackingInformation(
                    title,
                    ScreenClass.CategoryList.trackValue
                ),
                trackingItemListName = TrackingItemListName.ItemListName(
                    TrackingItemList.Module.SearchProductControl,
                    TrackingItemList.Action.None,
                    "",
                    ScreenClass.CategoryList.trackValue,
                    TrackingItemList.System(TrackingItemList.System.SpecificSystem.Search),
                ),
                setCatalogQuery = viewModel::setCatalogQuery,
                closeSearch = {
                    viewModel.closeSearch()
                    viewModel.updateTopBar(lazyListState.firstVisibleItemIndex > 0)
                }
            )
        } else {
            // Receives the screen-level lazyListState, so the default rememberLazyListState in
            // BrowseCategoriesContent is not used here.
            BrowseCategoriesContent(
                state = state.value,
                lazyListState = lazyListState,
                currentPage = currentPage,
                navigateToCategory = navigationParameters.navigateToCategory
            )
        }
    }
}

/**
 * Adds a 22dp spacer and then one lazy item per pair of rooms. Each room's loading placeholder
 * follows isRefreshing.
 */
fun LazyListScope.categoryRooms(
    state: CategoriesState,
    navigateToCategory: (Category) -> Unit,
) {
    item {
        Spacer(modifier = Modifier.height(22.dp))
    }

    // Rooms are laid out two per row
    state.rooms.chunked(2).forEach { chunk ->
        item {
            // For example, 5 rooms give rows of 2, 2 and 1, and spacedBy leaves the single room in
            // the last row at the start.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                , horizontalArrangement = Arrangement.spacedBy(16.dp)
                , verticalAlignment = Alignment.Top
            ) {
                // Rooms share the row width only as far as RoomView sizes itself; the row adds
                // only 16dp gaps and side padding.
                chunk.forEach { room ->
                    RoomView(
                        category = room,
                        isLoading = state.isRefreshing,
                        navigateToCategory = navigateToCategory,
                    )
                }
            }
        }
    }
}

/**
 * Builds the first tab, shown when currentPage is 0. Each category becomes one lazy item, preceded
 * by a 22dp spacer item.
 */
@Composable
private fun productsTab(
    state: CategoriesState,
    navigateToCategory: (Category) -> Unit
) = TabItem(
    null,
    R.string.module__search_results__product_TAB,
    null,
    content = {
        item {
            Spacer(modifier = Modifier.height(22.dp))
        }

        items(state.categories) { category ->
            CategoryRowView(
                category = category,
                isLoading = state.isRefreshing,
                navigateToCategory = navigateToCategory
            )

            // This spacer is inside the same item as its row, so the 4dp gap also follows the last
            // category.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
)

/**
 * Builds the second tab, shown when currentPage is 1, by delegating its content to categoryRooms
 * with the same state and navigation callback.
 */
@Composable
private fun roomsTab(
    state: CategoriesState,
    navigateToCategory: (Category) -> Unit
) = TabItem(
    null,
    R.string.module__recipe_modal__beverage_TAB,
    null,
    content = { this.categoryRooms(state, navigateToCategory) }
)
