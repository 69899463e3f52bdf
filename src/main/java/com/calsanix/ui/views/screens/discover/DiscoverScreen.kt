/*
 * Builds the discover tab as one lazy column: a title and search row, then either the inspiration
 * and products tabs when the query is blank, or search results when it is not. The query text and
 * the selected tab live in saveable state, and each search term is sent to both the catalog and
 * the content requests of DiscoverViewModel, whose flows are collected back into the list. Two
 * launched effects react to view-model events, one scrolling to the top and one opening favourite
 * onboarding, and a third reports result counts for tracking.
 */
package com.calsanix.ui.views.screens.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.SearchTabOrigin
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.catalog.catalogGridView
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockPreviewListView
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockThemePreviewListView
import com.calsanix.ui.views.reusable.input.SearchFieldView
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel
import com.calsanix.ui.views.screens.browsecategories.CategoriesState
import com.calsanix.ui.views.screens.browsecategories.categoryRooms
import com.calsanix.ui.views.screens.browsecategories.views.CategoryRowView
import com.calsanix.ui.views.screens.browsecategories.views.EmptyAndLoadingView
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Tab indices match the order of the Tab entries in the TabRow, which uses them as
 * selectedTabIndex; the inspiration tab comes first.
 */
private const val InspirationTab = 0
private const val ProductsTab = 1

/**
 * Discover tab: a search over products and content, and otherwise two tabs, inspiration (explore
 * previews) and products (categories and rooms). The scanner is reached from the search row.
 */
@Composable
fun DiscoverScreen(
    mainViewModel: MainViewModel,
    viewModel: DiscoverViewModel,
    inspirationViewModel: InspirationViewModel,
    browseCategoriesViewModel: BrowseCategoriesViewModel,
    navigator: DestinationsNavigator,
) {
    // Remembered per navigator, so the same navigation callbacks are reused across recompositions.
    val navigationParameters = remember(navigator) { DiscoverScreenNavigationParameters(navigator) }
    val lazyListState = rememberLazyListState()
    val focusManager = LocalFocusManager.current

    // rememberSaveable keeps the query and the chosen tab across configuration changes; a blank
    // query shows the tabs.
    val query = rememberSaveable { mutableStateOf("") }
    val selectedTab = rememberSaveable { mutableIntStateOf(InspirationTab) }

    // Each collectAsState recomposes the screen when its flow emits, so the list follows the view
    // models' state.
    val categoriesState by browseCategoriesViewModel.state.collectAsState()
    val inspirationState by inspirationViewModel.state.collectAsState()
    val contentState by viewModel.contentState.collectAsState()
    val loadingState by viewModel.catalog.loadingState.collectAsState()
    val products by viewModel.catalog.productsState.collectAsState()
    val enrichments by viewModel.catalog.enrichmentsState.collectAsState()
    val hasMoreResults by viewModel.catalog.hasMoreResults.collectAsState()
    val totalProductResults by viewModel.catalog.totalResultsState.collectAsState()

    val title = stringResource(R.string.discover_screen_title)
    val screenTracking = ScreenTrackingInformation(title, ScreenClass.Discovery)

    // Keyed on a constant, the collector starts once when the screen enters composition and stops
    // when it leaves.
    LaunchedEffect(true) {
        // collectLatest drops a running scroll when another tap on the active route arrives.
        viewModel.activeRouteClickedEvents.collectLatest { lazyListState.animateScrollToItem(0) }
    }

    LaunchedEffect(true) {
        // Each favourite-during-onboarding event opens the favourite onboarding flow for that
        // favourite.
        viewModel.events.collectLatest { event ->
            when (event) {
                is DiscoverViewModel.DiscoverViewEvent.FavoriteWhileOnboarding ->
                    navigationParameters.navigateToFavoriteOnboarding(event.favorite)
            }
        }
    }

    // A null count means no result yet; the view model tracks each query once.
    LaunchedEffect(totalProductResults, contentState.itemsCount) {
        // A missing content count is reported as zero; for example 12 products and a null content
        // count report 12 and 0.
        totalProductResults?.let {
            viewModel.trackSearchResult(
                query = query.value,
                origin = SearchTabOrigin.Products,
                totalProductResults = it,
                totalContentResults = contentState.itemsCount ?: 0,
            )
        }
    }

    ContentInset(
        modifier = Modifier.background(AppColor.sand20),
        mainViewModel = mainViewModel,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // The search row is the first item, so scrolling to item 0 brings it back into view.
            item {
                DiscoverSearchRow(
                    title = title,
                    navigateToScanner = navigationParameters.navigateToScanner,
                    search = { term ->
                        query.value = term
                        if (term.isBlank()) {
                            // Clearing the query empties both requests, and the blank query
                            // switches the list back to the tabs.
                            viewModel.clearCatalogRequest()
                            viewModel.clearContentRequest()
                        } else {
                            // A non-blank term starts a catalog and a content search with the same
                            // text.
                            viewModel.setCatalogQuery(term)
                            viewModel.setContentRequest(query = term)
                        }
                    },
                )
            }
            // The branch reads query.value, so each search recomposes the column between tabs and
            // results.
            if (query.value.isBlank()) {
                discoverTabItems(
                    selectedTab = selectedTab,
                    inspirationState = inspirationState,
                    categoriesState = categoriesState,
                    navigationParameters = navigationParameters,
                )
            } else {
                discoverScreenItems(
                    viewModel = viewModel,
                    loadingState = loadingState,
                    contentState = contentState,
                    navigationParameters = navigationParameters,
                    screenTracking = screenTracking,
                    hasMoreResults = hasMoreResults,
                    clearFocus = { focusManager.clearFocus() },
                    products = products,
                    enrichments = enrichments,
                    query = query.value,
                )
            }
        }
    }
}

@Composable
private fun DiscoverSearchRow(
    title: String,
    navigateToScanner: () -> Unit,
    search: (String) -> Unit,
) {
    // The title is shown upper-cased above the search row.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 24.dp),
        text = title.uppercase(),
        color = AppColor.brown80,
        style = brandonTypography.h2,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the search field all the width the scan icon leaves.
        Box(modifier = Modifier.weight(1f)) {
            // validate returns the input unchanged, so the typed text reaches search as entered.
            SearchFieldView(
                placeholderText = R.string.common_search,
                keyboardType = KeyboardType.Text,
                validate = { it },
                search = search,
            )
        }
        // Tapping the icon calls navigateToScanner; the scanner title serves as its content
        // description.
        Icon(
            modifier = Modifier.clickable(onClick = navigateToScanner),
            painter = painterResource(R.drawable.img_scan),
            contentDescription = stringResource(R.string.scanner_top_bar_title),
            tint = AppColor.brown80,
        )
    }
}

private fun LazyListScope.discoverTabItems(
    selectedTab: MutableState<Int>,
    inspirationState: InspirationViewModel.InspirationState,
    categoriesState: CategoriesState,
    navigationParameters: DiscoverScreenNavigationParameters,
) {
    // stickyHeader keeps the tab row pinned at the top while the tab content scrolls beneath it.
    stickyHeader {
        TabRow(
            selectedTabIndex = selectedTab.value,
            backgroundColor = AppColor.sand20,
            contentColor = AppColor.brown80,
        ) {
            Tab(
                selected = selectedTab.value == InspirationTab,
                onClick = { selectedTab.value = InspirationTab },
                text = { Text(stringResource(R.string.discover_tab_inspiration_title)) },
            )
            Tab(
                selected = selectedTab.value == ProductsTab,
                onClick = { selectedTab.value = ProductsTab },
                text = { Text(stringResource(R.string.discover_tab_products_title)) },
            )
        }
    }
    if (selectedTab.value == InspirationTab) {
        // Until previews have loaded, this return leaves the inspiration tab with only its header
        // and also skips the bottom spacer.
        val previews = inspirationState.explorePreviews ?: return
        // Fixed order: creative categories, feature stories and gallery stories, then each theme,
        // then experiences and recipes.
        val lists = listOf(previews.creativeCategories, previews.featureStories, previews.galleryStories)
        lists.forEach { list ->
            item {
                ContentBlockPreviewListView(
                    model = list,
                    navigateToContent = navigationParameters.navigateToContent,
                    navigateToContentSearch = navigationParameters.navigateToContentSearch,
                )
            }
        }
        // One item per theme, so the number of rows follows the loaded themes.
        previews.themes.forEach { theme ->
            item {
                ContentBlockThemePreviewListView(
                    model = theme,
                    navigateToContent = navigationParameters.navigateToContent,
                    navigateToContentSearch = navigationParameters.navigateToContentSearch,
                )
            }
        }
        listOf(previews.experiences, previews.recipes).forEach { list ->
            item {
                ContentBlockPreviewListView(
                    model = list,
                    navigateToContent = navigationParameters.navigateToContent,
                    navigateToContentSearch = navigationParameters.navigateToContentSearch,
                )
            }
        }
    } else {
        // Gap between the pinned tab row and the first category.
        item { Spacer(modifier = Modifier.height(22.dp)) }
        categoriesState.categories.forEach { category ->
            item {
                // isRefreshing is passed to every row, so all rows show loading together.
                CategoryRowView(
                    category = category,
                    isLoading = categoriesState.isRefreshing,
                    navigateToCategory = navigationParameters.navigateToCategory,
                )
                // The spacer sits inside the same item, so each row carries its own 4 dp gap below
                // it.
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        // The rooms follow the categories through the shared categoryRooms list builder.
        categoryRooms(categoriesState, navigationParameters.navigateToCategory)
    }
    // Bottom padding for both tabs, reached only when the inspiration branch has not returned
    // early.
    item { Spacer(modifier = Modifier.height(40.dp)) }
}

/**
 * Search results: matching content pages first, then the product grid with paging.
 */
@Suppress("LongParameterList")
private fun LazyListScope.discoverScreenItems(
    viewModel: DiscoverViewModel,
    loadingState: CatalogLoadingState,
    contentState: ContentState,
    navigationParameters: DiscoverScreenNavigationParameters,
    screenTracking: ScreenTrackingInformation,
    hasMoreResults: Boolean,
    clearFocus: () -> Unit,
    products: kotlinx.collections.immutable.ImmutableList<com.calsanix.domain.model.product.ListingProduct>,
    enrichments: kotlinx.collections.immutable.ImmutableList<com.calsanix.domain.model.enrichments.Enrichment>,
    query: String,
) {
    // Content hits come first, each with its index; tapping one clears focus before navigating, so
    // the search field gives up focus.
    itemsIndexed(contentState.items) { index, item ->
        ContentSearchListItemView(
            item = item,
            index = index,
            navigateToContent = {
                clearFocus()
                navigationParameters.navigateToContent(it)
            },
        )
    }
    // The load-more button appears only while more content items are reported, and shows progress
    // while content is being fetched.
    if (contentState.hasMoreItems) {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Tapping calls fetchContent on the view model.
                FilledButton(
                    titleRes = R.string.load_more,
                    isDark = false,
                    isSynchronizing = contentState.isFetching,
                    onClick = viewModel::fetchContent,
                )
            }
        }
    }
    // as the categories tab's search: a finished search without hits says so
    if (loadingState != CatalogLoadingState.Initial && !contentState.isFetching &&
        products.isEmpty() && contentState.items.isEmpty()
    ) {
        // loadingState past Initial means a catalog request has been made; for example, with
        // loading done, content not fetching and zero products and content items, the empty view
        // shows the search term and the return skips the product grid.
        item { EmptyAndLoadingView(isLoading = false, searchTerm = query) }
        return
    }
    // The grid is paged while hasMoreResults is true and loads further products through
    // fetchMoreProducts; the basket and favourite flows come from the view model's managers, so
    // the grid gets their current state.
    catalogGridView(
        catalog = viewModel.catalog,
        loadingState = loadingState,
        productsState = products,
        enrichmentsState = enrichments,
        paged = hasMoreResults,
        loadMore = viewModel::fetchMoreProducts,
        basketStateFlow = viewModel.basketManager.basket,
        addToBasket = viewModel::addToBasket,
        favoriteStateFlow = viewModel.favoriteManager.state,
        toggleFavorite = viewModel::toggleFavorite,
        navigationParameters = navigationParameters,
        topPadding = 24.dp,
        bottomPadding = 40.dp,
        startPadding = 12.dp,
        endPadding = 12.dp,
        trackingItemListName = TrackingItemListName.ItemListName(
            TrackingItemList.Module.SearchProductControl,
            TrackingItemList.Action.None,
            "",
            ScreenClass.Discovery.trackValue,
            TrackingItemList.System(TrackingItemList.System.SpecificSystem.Search),
        ),
        categoryIdTracking = null,
        contentTracking = null,
        screenTracking = screenTracking,
    )
}
