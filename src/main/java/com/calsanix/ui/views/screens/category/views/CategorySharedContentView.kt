package com.calsanix.ui.views.screens.category.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.LoadableContent
import com.calsanix.ui.views.reusable.appBarHeight
import com.calsanix.ui.views.reusable.catalog.catalogGridView
import com.calsanix.ui.views.reusable.catalog.FiltersView
import com.calsanix.ui.views.reusable.catalog.ProductTypesView
import com.calsanix.ui.views.screens.category.CategoryViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Builds the scrolling body of a category screen: an optional top area, a filter bar, the product
 * grid and bottom spacing. Flows from the catalog are collected here, and user actions are
 * reported through the callbacks. When isSubCategory is true, the top area is a sub category
 * selector whose highlighted entry follows the catalog's search request.
 */
@Composable
private fun CategoryContent(
    catalog: Catalog,
    category: Category,
    market: Market,
    clickShowMore: () -> Unit,
    showFilters: () -> Unit,
    navigationParameters: CategorySharedContentViewNavigationParameters,
    isSubCategory: Boolean,
    resetFilters: () -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    clearCatalog: () -> Unit,
) {
    // The same list state is given to the LazyColumn and to the scroll helper launched after a sub
    // category pick, so the helper acts on this list's scroll position.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The totals, loading and filter count states are kept as State objects and handed on unread,
    // so their values are read by the items that use them.
    val totalResults = catalog.totalResultsState.collectAsState()
    val catalogLoadingState = catalog.loadingState.collectAsState()
    val filterConditionsCount = catalog.filterConditionsCount.collectAsState()
    // Products and enrichments are read through .value right here, so any change to either
    // recomposes this whole function and re-runs catalogGridView.
    val products = catalog.productsState.collectAsState().value
    val enrichments = catalog.enrichmentsState.collectAsState().value
    // Both selections start as null and are written only by the search request collector below.
    // They stay null outside sub category mode, and also until the first Category request arrives.
    val selectedCategoryId = remember { mutableStateOf<String?>(null) }
    val selectedContentId = remember { mutableStateOf<Int?>(null) }

    // Update selected category when the search request has changed
    if (isSubCategory) {
        // Keyed on true, so one collector runs for as long as this branch stays composed.
        // collectLatest drops the handling of an older request if a newer one arrives first.
        LaunchedEffect(true) {
            catalog.searchRequest.collectLatest { searchRequest ->
                val type = searchRequest.searchType
                // Search requests of any other type leave the previous selection as it was.
                if (type is SearchRequest.SearchRequestType.Category) {
                    selectedCategoryId.value = type.categoryId
                    // The content id is taken only from ContentId.Content; any other ContentId
                    // kind sets the selection to null.
                    selectedContentId.value = (type.contentId as? ContentId.Content)?.id
                }
            }
        }
    }

    // The top padding equals the system bar's top inset in pixels, converted with pxToDp, plus
    // appBarHeight. This starts the list below both the status area and the app bar.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10)
            .padding(top = WindowInsets.systemBars.getTop(LocalDensity.current).pxToDp() + appBarHeight),
    ) {
        LazyColumn(
            Modifier.fillMaxSize(),
            listState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // In sub category mode, the selector replaces the category image and sub category list
            // that the other branch shows.
            if (isSubCategory) {
                subCategoryTopView(
                    category = category,
                    selectedCategoryId = selectedCategoryId.value,
                    selectedContentId = selectedContentId.value,
                ) { selectedSubCategory ->
                    clearCatalog()
                    // The catalog is cleared and the filters are reset before the new request is
                    // written, so the request change is the last step of a pick.
                    resetFilters()
                    // Only searchType is replaced; copy keeps every other field of the current
                    // request. The new Category request is then seen by the collector above, which
                    // updates the highlighted ids, so the click handler does not set them itself.
                    catalog.searchRequest.update {
                        it.copy(
                            searchType = SearchRequest.SearchRequestType.Category(
                                categoryId = selectedSubCategory.categoryId,
                                contentId = ContentId.Content(selectedSubCategory.contentId),
                            ),
                        )
                    }
                    // Scrolling suspends, so it runs in the composition-bound coroutine scope
                    // instead of directly inside the click callback.
                    coroutineScope.launch { scrollToSecondItemIfScrolled(listState) }
                }
            } else {
                when {
                    // Visible sub categories take precedence: the category image is shown only for a
                    // Product category with no sub category left in navigation. If neither holds,
                    // nothing is shown above the totals.
                    category.subCategories.any { !it.hideInNavigation } -> item {
                        SubCategoryTopItem(
                            category = category,
                            navigationParameters = navigationParameters,
                        )
                    }

                    // Reached only when the first branch fails, so a Product category that also
                    // has a visible sub category shows the sub category item, not the image.
                    category.type == Category.CategoryType.Product -> item {
                        CategoryImageItem(category = category)
                    }
                }
            }

            // The filter bar item is emitted in every mode, so it always follows whatever top item
            // was shown.
            item {
                FilterBarItem(
                    totalResultsState = totalResults,
                    filterConditionsCountState = filterConditionsCount,
                    loadingState = catalogLoadingState,
                    market = market,
                    onShowFilters = showFilters,
                )
            }

            // Adds the product grid's items to this same LazyColumn. Its tracking data is built
            // from this category's id and title, with ScreenClass.Category as the screen class.
            catalogGridView(
                catalog = catalog,
                loadingState = catalogLoadingState.value,
                productsState = products,
                enrichmentsState = enrichments,
                paged = false,
                loadMore = { clickShowMore() },
                basketStateFlow = basketStateFlow,
                addToBasket = addToBasket,
                favoriteStateFlow = favoriteStateFlow,
                toggleFavorite = toggleFavorite,
                navigationParameters = navigationParameters,
                topPadding = 0.dp,
                bottomPadding = 12.dp,
                startPadding = 12.dp,
                endPadding = 12.dp,
                trackingItemListName = TrackingItemListName.ItemListName(
                    TrackingItemList.Module.SearchProductControl,
                    TrackingItemList.Action.None,
                    "",
                    ScreenClass.Category.trackValue,
                    TrackingItemList.System(TrackingItemList.System.SpecificSystem.Catalog),
                ),
                categoryIdTracking = category.categoryId,
                contentTracking = null,
                screenTracking = ScreenTrackingInformation(
                    screenName = category.title.value,
                    screenClass = ScreenClass.Category,
                ),
            )

            // The fixed 12 dp gap plus the navigation bar inset keep the last grid row clear of
            // the system navigation bar.
            item { Spacer(modifier = Modifier.height(12.dp)) }
            item { Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars)) }
        }
    }
}

/**
 * Entry composable that connects CategoryViewModel to the screen. It shows a loading or error
 * state while refreshing. Once a category exists, it starts the event and tracking effects,
 * renders CategoryContent, and layers the filters and product type views over it. The two
 * visibility flags drive both of those views and the effect that calls toggleBarsAndTrackScreens.
 */
@Composable
fun CategorySharedContentView(
    mainViewModel: MainViewModel,
    viewModel: CategoryViewModel,
    isSubCategory: Boolean,
    navigator: DestinationsNavigator,
) {
    // This unmodified instance is passed to observeViewEvents, and it is also the target that the
    // overridden callbacks in the copy below delegate to.
    val navigationParameters = CategorySharedContentViewNavigationParameters(navigator)
    val viewState = viewModel.viewState.collectAsState()
    val catalogState = viewModel.catalog.collectAsState()
    // Reading catalogState.value here means that if the view model emits a new Catalog, the next
    // recomposition collects that catalog's flows instead.
    val filtersState = catalogState.value.filtersState.collectAsState()
    val productTypesState = catalogState.value.productTypesState.collectAsState()
    val catalogLoadingState = catalogState.value.loadingState.collectAsState()
    // Plain remembered booleans are handed as MutableState to FiltersView and ProductTypesView,
    // which may change them. Each change restarts the LaunchedEffect keyed on both flags.
    val isShowingFilters = remember { mutableStateOf(false) }
    val isShowingProductTypes = remember { mutableStateOf(false) }

    // The content lambda renders nothing while viewState.category is null. As a result, every
    // effect and view below starts only after a category exists and stops if it turns null again.
    LoadableContent(
        visible = viewState.value.isRefreshing,
        animated = false,
        onRetry = { viewModel.refresh() },
        errorMessage = viewState.value.error,
        content = {
            viewState.value.category?.let { category ->
                // Update view model's view state based on the current is showing filter and product types variables
                LaunchedEffect(
                    isShowingFilters.value,
                    isShowingProductTypes.value,
                    block = {
                        toggleBarsAndTrackScreens(
                            viewModel = viewModel,
                            isShowingFilters = isShowingFilters,
                            isShowingProductTypes = isShowingProductTypes,
                            category = category,
                        )
                    },
                )

                // These effects live inside the category let block, so event observation and the
                // open tracking begin only after the first category has been loaded.
                LaunchedEffect(true) { observeViewEvents(viewModel = viewModel, navigationParameters = navigationParameters) }
                // Keyed on true, so the screen is tracked once per composition of this category
                // branch and not again when the category object changes.
                LaunchedEffect(true) { trackCategoryOpened(category = category) }
                // isSubCategory is passed through so app event handling can act differently for
                // sub category screens.
                ListenForAppEvents(
                    viewModel = viewModel,
                    isShowingFilters = isShowingFilters,
                    isShowingProductTypes = isShowingProductTypes,
                    isSubCategory = isSubCategory,
                )

                // The copied navigation parameters change three callbacks. navigateToSubCategory
                // ignores its second argument and passes viewState.categoryIds read at click time.
                // Enrichment and product clicks are first reported to the view model, and the
                // navigation happens afterwards.
                CategoryContent(
                    catalog = catalogState.value,
                    category = category,
                    market = viewModel.market,
                    clickShowMore = { viewModel.clickShowMore() },
                    showFilters = { isShowingFilters.value = true },
                    navigationParameters = navigationParameters.copy(
                        navigateToSubCategory = { subCategory, _ ->
                            navigationParameters.navigateToSubCategory(
                                subCategory,
                                viewState.value.categoryIds,
                            )
                        },
                        navigateToEnrichment = { product, variant, trackingSystemName ->
                            viewModel.clickEnrichment(product, variant, trackingSystemName)
                            navigationParameters.navigateToEnrichment(product, variant, trackingSystemName)
                        },
                        navigateToProduct = { product, variant ->
                            viewModel.clickProduct(product, variant)
                            navigationParameters.navigateToProduct(product, variant)
                        },
                    ),
                    isSubCategory = isSubCategory,
                    resetFilters = { viewModel.clickResetFilters() },
                    basketStateFlow = viewModel.basketManager.basket,
                    addToBasket = AddToBasketAction(viewModel),
                    favoriteStateFlow = viewModel.favoriteManager.state,
                    toggleFavorite = FavoriteToggleAction(viewModel),
                    clearCatalog = ClearCatalogAction(viewModel),
                )

                // isLoading is true for every CatalogLoadingState except Finished, not only while
                // the first page loads.
                FiltersView(
                    mainViewModel = mainViewModel,
                    isShowing = isShowingFilters,
                    state = filtersState.value,
                    isLoading = catalogLoadingState.value != CatalogLoadingState.Finished,
                    clickSorting = SortingAction(viewModel),
                    clickPriceRange = PriceRangeAction(viewModel),
                    clickColor = ColorAction(viewModel),
                    clickMaterial = viewModel::clickMaterial,
                    clickInStock = viewModel::clickInStock,
                    clickResetFilters = viewModel::clickResetFilters,
                )

                // Product types have their own visibility flag, independent of the filters flag,
                // and both flags feed the same bar toggling effect.
                ProductTypesView(
                    mainViewModel = mainViewModel,
                    isShowing = isShowingProductTypes,
                    state = productTypesState.value,
                    clickProductType = viewModel::clickProductType,
                    clickResetProductTypes = viewModel::clickResetProductTypes,
                )
            }
        },
    )
}

/**
 * Forwards every app event from the view model to handleAppEvent, together with the screen's
 * visibility flags and mode.
 */
@Composable
private fun ListenForAppEvents(
    viewModel: CategoryViewModel,
    isShowingFilters: MutableState<Boolean>,
    isShowingProductTypes: MutableState<Boolean>,
    isSubCategory: Boolean,
) {
    // Keyed on true, so one collector lives as long as this composable stays composed.
    // collectLatest cancels a handler still running when the next event arrives.
    LaunchedEffect(true) {
        viewModel.appEvents.collectLatest { appEvent ->
            handleAppEvent(
                event = appEvent,
                isSubCategory = isSubCategory,
                viewModel = viewModel,
                isShowingFilters = isShowingFilters,
                isShowingProductTypes = isShowingProductTypes,
            )
        }
    }
}
