/*
 * Renders a content page built from content blocks, along with the filter and product-type sheets
 * for one of its catalogs. ContentBlocksView hands the content id to the view model on each
 * resume, then lets ContentBlocksStateView supply the view state and shared mutable flags. From
 * these it shows a loading view, an error view or the blocks, and in the loaded case it starts the
 * tracking effects and event collectors. ContentBlocksContentView shows experience content in a
 * full-screen vertical pager and every other type in a lazy column. The showFilters callback
 * stores the active catalog id and catalog in shared state, and ContentBlocksSheetView reads that
 * state to bind both sheets to that catalog.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.calsanix.R
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockCreativeCategory
import com.calsanix.domain.model.contentBlocks.ContentBlockThemeHeader
import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.contentBlocks.reusable.ILazyContentBlock
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.LazyColumnInset
import com.calsanix.ui.views.reusable.LoadingContent
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.reusable.VerticalPagerRoundIndicator
import com.calsanix.ui.views.reusable.catalog.FiltersView
import com.calsanix.ui.views.reusable.catalog.ProductTypesView
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.universalLink.MissingContentErrorType
import com.calsanix.ui.views.screens.universalLink.MissingContentErrorView
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Chooses the layout from the content type and forwards only the arguments that layout uses. The
 * lazyListState default is remembered here, so callers that omit it get a list state that lives as
 * long as this composable does.
 */
@Composable
private fun ContentBlocksContentView(
    blocks: ContentBlocks,
    id: ContentId,
    market: Market,
    playVideosAutomatically: Boolean,
    lazyListState: LazyListState = rememberLazyListState(),
    catalogsState: State<ImmutableMap<String, Catalog>>,
    contentStates: State<ImmutableMap<String, MutableStateFlow<ContentState>>>,
    contentBlockStates: State<ImmutableMap<String, StateFlow<IContentBlockState>>>,
    productViewEvent: (ProductNavigation) -> Unit,
    onTabSelected: (String) -> Unit,
    navigationParameters: ContentBlockViewNavigationParameters,
    showFilters: (String) -> Unit,
    loadMore: (String) -> Unit,
    fetchContent: (String) -> Unit,
    updateExperiencePage: (Int) -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    updateContentBlockState: (String, IContentBlockState) -> Unit,
    onShow: (ILazyContentBlock) -> Unit
) {
    // Only ContentType.Experience goes to the pager, and every other type falls to the lazy list.
    // The pager branch leaves out catalogs, content and block states, filters, loadMore,
    // fetchContent, tab selection, block state updates and onShow, so experience blocks cannot
    // reach those callbacks.
    when (blocks.type) {
        ContentType.Experience -> PagedExperienceBlocks(
            blocks,
            id,
            market,
            playVideosAutomatically,
            productViewEvent,
            navigationParameters,
            updateExperiencePage,
            contentTracking,
            basketStateFlow,
            addToBasket,
            favoriteStateFlow,
            toggleFavorite,
            categoryIdTracking
        )

        else -> LazyGenericBlocks(
            blocks,
            id,
            market,
            playVideosAutomatically,
            lazyListState,
            catalogsState,
            contentStates,
            contentBlockStates,
            productViewEvent,
            onTabSelected,
            navigationParameters,
            showFilters,
            loadMore,
            fetchContent,
            basketStateFlow,
            addToBasket,
            favoriteStateFlow,
            toggleFavorite,
            contentTracking,
            categoryIdTracking,
            updateContentBlockState,
            onShow
        )
    }
}

/**
 * Draws the filter and product-type sheets for the catalog chosen through showFilters. Every click
 * is routed to the view model together with that catalog's id.
 */
@Composable
fun ContentBlocksSheetView(
    viewModel: ContentBlocksViewViewModel,
    mainViewModel: MainViewModel,
    isShowingFilters: MutableState<Boolean>,
    isShowingProductTypes: MutableState<Boolean>,
    activeContentCatalogId: MutableState<String?>,
    activeCatalog: MutableState<Catalog?>
) {
    // Both the id and the catalog must be non-null. If either is unset, neither sheet is composed,
    // even when isShowingFilters or isShowingProductTypes is true.
    activeContentCatalogId.value?.let { id ->
        activeCatalog.value?.let { catalog ->
            val filtersState = catalog.filtersState.collectAsState()
            // Each of these collectAsState calls is tied to the current catalog instance.
            // Replacing activeCatalog therefore re-subscribes to the new catalog's flows.
            val productTypesState = catalog.productTypesState.collectAsState()
            // Any loading state other than CatalogLoadingState.Finished counts as loading, so the
            // filters show a loading state until the catalog has finished.
            val catalogState = catalog.loadingState.collectAsState()

            // Every click lambda captures id, so changes to sorting, price range, colour,
            // material, stock or reset apply only to the active catalog and not to other catalogs
            // on the page.
            FiltersView(
                mainViewModel = mainViewModel,
                isShowing = isShowingFilters,
                state = filtersState.value,
                isLoading = catalogState.value != CatalogLoadingState.Finished,
                clickSorting = { viewModel.clickSorting(id, it) },
                clickPriceRange = { priceRange -> viewModel.clickPriceRange(id, priceRange) },
                clickColor = { value, selected ->
                    viewModel.clickColor(
                        id,
                        value,
                        selected
                    )
                },
                clickMaterial = { value, selected ->
                    viewModel.clickMaterial(
                        id,
                        value,
                        selected
                    )
                },
                clickInStock = { viewModel.clickInStock(id, it) },
                clickResetFilters = { viewModel.clickResetFilters(id) }
            )

            // Shares isShowing with the filters sheet's MutableState pattern. Opening is done by
            // whoever sets isShowingProductTypes to true, which also triggers the product-type
            // screen tracking in ContentBlocksView.
            ProductTypesView(
                mainViewModel = mainViewModel,
                isShowing = isShowingProductTypes,
                state = productTypesState.value,
                clickProductType = { value, selected ->
                    viewModel.clickProductType(id, value, selected)
                },
                clickResetProductTypes = {
                    viewModel.clickResetProductTypes(id)
                }
            )
        }
    }
}

/**
 * Entry point for a content page. It wires the view model's state and callbacks into the block
 * views and wraps navigation callbacks with tracking.
 */
@Composable
fun ContentBlocksView(
    contentBlocksViewViewModel: ContentBlocksViewViewModel,
    mainViewModel: MainViewModel,
    contentId: ContentId,
    isActive: Boolean,
    lazyListState: LazyListState = rememberLazyListState(),
    navigationParameters: ContentBlocksViewNavigationParameters
) {
    // Keyed on Unit, so the effect is not restarted by recomposition. Its body runs each time the
    // lifecycle reaches RESUMED.
    LifecycleResumeEffect(Unit) {
        // Runs again after every return to the foreground, not only on first display, so the view
        // model receives the id on each resume.
        contentBlocksViewViewModel.setContentId(contentId)
        // Nothing needs undoing on pause or dispose, but the LifecycleResumeEffect API requires
        // this block.
        onPauseOrDispose {

        }
    }
    // The trailing lambda receives the view state and the shared MutableState holders from
    // ContentBlocksStateView. The showFilters callback and the sheets below both work through
    // those same holders.
    ContentBlocksStateView(
        viewModel = contentBlocksViewViewModel,
        contentId = contentId,
        allowSetTopBar = isActive
    ) { viewModel, viewState, isShowingFilters, isShowingProductTypes,
        activeContentCatalogId,
        activeCatalog, catalogsState, contentStates, contentBlockStates ->
        val blocks = viewState.value.blocks
        // Both titles are resolved here because stringResource is composable and cannot be called
        // inside the LaunchedEffect bodies that use them as screen names.
        val productTypesPopoverTitle = stringResource(id = R.string.ProductType)
        val filtersPopoverTitle =
            stringResource(id = R.string.locale_productfilter_allfilters_expanded)
        // Collected so a change to the video autoplay setting recomposes the blocks with the new
        // value, which is passed down as enabled.
        val settings = viewModel.settingsFlow.collectAsState()
        // While loading, only the category navigation collector runs. The tracking effects wait
        // until blocks exist.
        if (viewState.value.isLoading) {
            LoadingContent(null)
            // Keyed on true, this starts once for as long as the loading branch stays in
            // composition. Leaving that branch cancels it, and the loaded branch below starts its
            // own collectors. That way category navigation keeps working in both states without two
            // category collectors running at once.
            LaunchedEffect(true) {
                // Cancelled as soon as isLoading turns false and this branch leaves composition.
                collectCategoryNavigationEvents(viewModel, navigationParameters)
            }
        } else if (viewState.value.showError) {
            // The error view takes precedence over blocks. If the state is neither loading nor an
            // error and blocks is null, only the sheet view below is composed.
            MissingContentErrorView(MissingContentErrorType.MissingContent)
        } else if (blocks != null) {
            // Keyed on true, so the opened event is sent once while this branch stays composed. A
            // later change to blocks does not send it again.
            LaunchedEffect(true) {
                // Receives the blocks captured at the first composition of this branch.
                TrackContentBlocksOpened(blocks)
            }
            // Restarts whenever the flag changes but tracks only on the change to true. For
            // example, open, close and open again sends two Filter screen events.
            LaunchedEffect(isShowingFilters.value) {
                if (isShowingFilters.value) {
                    Tracking.opensScreen(filtersPopoverTitle, ScreenClass.Filter, null)
                }
            }
            // Follows the same pattern as the filters effect: one ProductType screen event each
            // time the flag becomes true.
            LaunchedEffect(isShowingProductTypes.value) {
                if (isShowingProductTypes.value) {
                    Tracking.opensScreen(productTypesPopoverTitle, ScreenClass.ProductType, null)
                }
            }
            // Both collectors run in one effect that is keyed on true, so they start once per
            // entry into the loaded branch and are cancelled together when it leaves composition.
            LaunchedEffect(true) {
                // Started as a child coroutine so that the favorite onboarding collector on the
                // next line starts without waiting for this call to return.
                launch { collectCategoryNavigationEvents(viewModel, navigationParameters) }
                // Runs in the effect's own coroutine alongside the launched category collector.
                collectFavoriteOnboardingEvents(viewModel, navigationParameters)
            }
            // Navigation callbacks are wrapped so that a promotion click or a file download is
            // tracked with this page's tracking data before the original navigation runs.
            ContentBlocksContentView(
                blocks = blocks,
                id = contentId,
                market = viewModel.market,
                playVideosAutomatically = settings.value.playVideosAutomatically,
                lazyListState = lazyListState,
                catalogsState = catalogsState,
                contentStates = contentStates,
                contentBlockStates = contentBlockStates,
                productViewEvent = {},
                onTabSelected = {
                    Tracking.opensScreen(
                        screenName = it,
                        screenClass = blocks.tracking.screenClass,
                        contentGroupName = blocks.tracking.contentGroupName,
                        contentGroupID = blocks.tracking.contentGroupId,
                        contentTypeID = blocks.tracking.contentTypeId,
                        contentID = blocks.tracking.contentId,
                        categoryId = null
                    )
                },
                navigationParameters = navigationParameters.copy(
                    navigateToContent = {
                        Tracking.promotionClick(
                            contentTitle = it.name,
                            contentAlias = it.contentAlias,
                            screenName = blocks.tracking.screenName,
                            screenClass = blocks.tracking.screenClass,
                            index = it.index,
                            ctaText = it.ctaText,
                            contentGroupName = blocks.tracking.contentGroupName,
                            contentGroupID = blocks.tracking.contentGroupId,
                            contentTypeID = blocks.tracking.contentTypeId,
                            contentID = blocks.tracking.contentId,
                        )
                        navigationParameters.navigateToContent(
                            it
                        )
                    },
                    navigateToPdf = {
                        Tracking.fileDownloaded(
                            it,
                            blocks.tracking.screenName,
                            blocks.tracking.screenClass
                        )
                        navigationParameters.navigateToPdf(it)
                    },
                ),
                showFilters = {
                    activeContentCatalogId.value = it
                    activeCatalog.value = viewModel.getCatalog(it)
                    isShowingFilters.value = true
                },
                loadMore = viewModel::catalogLoadMore,
                fetchContent = viewModel::fetchContent,
                updateExperiencePage = viewModel::updateExperiencePage,
                basketStateFlow = viewModel.basketManager.basket,
                addToBasket = viewModel::addToBasket,
                favoriteStateFlow = viewModel.favoriteManager.state,
                toggleFavorite = viewModel::toggleFavorite,
                contentTracking = blocks.tracking,
                categoryIdTracking = viewModel.categoryIdTracking.collectAsState().value,
                updateContentBlockState = viewModel::updateContentBlockState,
                onShow = viewModel::onShowLazyContentBlock,
            )
        }

        // Sits outside the if/else chain, so the sheets stay composed during loading and error
        // states too. They appear only once activeContentCatalogId and activeCatalog are both set.
        ContentBlocksSheetView(
            viewModel,
            mainViewModel,
            isShowingFilters,
            isShowingProductTypes,
            activeContentCatalogId,
            activeCatalog
        )
    }
}

/**
 * Lays out non-experience content as one lazy column. Each block contributes its items through a
 * generator built during composition.
 */
@Composable
private fun LazyGenericBlocks(
    blocks: ContentBlocks,
    id: ContentId,
    market: Market,
    playVideosAutomatically: Boolean,
    lazyListState: LazyListState = rememberLazyListState(),
    catalogsState: State<ImmutableMap<String, Catalog>>,
    contentStates: State<ImmutableMap<String, MutableStateFlow<ContentState>>>,
    contentBlockStates: State<ImmutableMap<String, StateFlow<IContentBlockState>>>,
    productViewEvent: (ProductNavigation) -> Unit,
    onTabSelected: (String) -> Unit,
    navigationParameters: ContentBlockViewNavigationParameters,
    showFilters: (String) -> Unit,
    catalogLoadMore: (String) -> Unit,
    fetchContent: (String) -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    updateContentBlockState: (String, IContentBlockState) -> Unit,
    onShow: (ILazyContentBlock) -> Unit
) {
    // The generators are built in composition because contentBlocksForLazyList is composable. The
    // LazyColumn content lambda below is not composable and only invokes them.
    val contentBlocks = contentBlocksForLazyList(
        blocks,
        id,
        market,
        playVideosAutomatically,
        catalogsState,
        contentStates,
        contentBlockStates,
        productViewEvent,
        onTabSelected,
        navigationParameters,
        showFilters,
        catalogLoadMore,
        fetchContent,
        basketStateFlow,
        addToBasket,
        favoriteStateFlow,
        toggleFavorite,
        contentTracking,
        categoryIdTracking,
        updateContentBlockState,
        onShow
    )
    // The test tag lets UI tests find this list.
    LazyColumnInset(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10)
            .testTag("contentBlocksLazyColumn"),
        applyTopInset = !ignoreSafeAreaForFirstBlock(blocks.blocks.firstOrNull()),
        applyBottomInset = !ignoreSafeAreaForFirstBlock(blocks.blocks.firstOrNull()),
        state = lazyListState,
        bottomPadding = 40.dp
    ) {
        // Generators run in block order, so items appear in the same order as blocks.blocks.
        for (viewGenerator in contentBlocks) {
            viewGenerator(this)
        }
    }
}

/**
 * Shows experience content one block per full-screen page and reports the visible page to the view
 * model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagedExperienceBlocks(
    blocks: ContentBlocks,
    id: ContentId,
    market: Market,
    playVideosAutomatically: Boolean,
    productViewEvent: (ProductNavigation) -> Unit,
    navigationParameters: ContentBlockViewNavigationParameters,
    updateExperiencePage: (Int) -> Unit,
    contentTracking: ContentTracking?,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    categoryIdTracking: String?
) {
    // The page count lambda reads the current list size, so page indices run from 0 to size minus
    // one. An empty list yields a pager with no pages.
    val pagerState = rememberPagerState { blocks.blocks.size }
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // Each page receives pagerState, so a block can compare its own page with the pager's
        // current position.
        VerticalPager(
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            pageContent = { page ->
                ContentBlockView(
                    model = blocks.blocks[page],
                    contentId = id,
                    market = market,
                    enabled = playVideosAutomatically,
                    state = pagerState,
                    productViewEvent = productViewEvent,
                    navigationParameters = navigationParameters,
                    tracking = contentTracking,
                    basketStateFlow = basketStateFlow,
                    addToBasket = addToBasket,
                    favoriteStateFlow = favoriteStateFlow,
                    toggleFavorite = toggleFavorite,
                    sourceName = categoryIdTracking
                )
            }
        )
        // Receives the BoxWithConstraints scope so the indicator can place itself within the
        // pager's bounds. It uses the same page count as the pager.
        VerticalPagerRoundIndicator(
            scope = this,
            currentPage = pagerState.currentPage,
            pageCount = blocks.blocks.size
        )

        // Runs during composition of the box. Reading currentPage here recomposes it on page
        // changes, so the view model is told the page each time it changes, for example 0, then 1
        // after one swipe.
        updateExperiencePage(pagerState.currentPage)
    }
}

/**
 * Maps each block, in order, to a function that adds that block's items to a LazyListScope. The
 * list has one entry per block, and an empty block list gives an empty list.
 */
@Composable
fun contentBlocksForLazyList(
    contentBlocks: ContentBlocks,
    contentId: ContentId,
    market: Market,
    playVideosAutomatically: Boolean,

    catalogsState: State<ImmutableMap<String, Catalog>>,
    contentStates: State<ImmutableMap<String, MutableStateFlow<ContentState>>>,
    contentBlockStates: State<ImmutableMap<String, StateFlow<IContentBlockState>>>,

    productViewEvent: (ProductNavigation) -> Unit,
    onTabSelected: (String) -> Unit,
    navigationParameters: ContentBlockViewNavigationParameters,

    showFilters: (String) -> Unit,
    catalogLoadMore: (String) -> Unit,
    fetchContent: (String) -> Unit,

    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    updateContentBlockState: (String, IContentBlockState) -> Unit,
    onShow: (ILazyContentBlock) -> Unit
): List<(LazyListScope) -> Unit> {
    // Every block receives the same shared states, callbacks and tracking values. Only model
    // differs between entries.
    return contentBlocks.blocks.map { contentBlock ->
        contentBlockViewForLazyList(
            model = contentBlock,
            contentId = contentId,
            market = market,
            enabled = playVideosAutomatically,
            catalogsState = catalogsState,
            contentStates = contentStates,
            contentBlockStates = contentBlockStates,
            productViewEvent = productViewEvent,
            onTabSelected = onTabSelected,
            navigationParameters = navigationParameters,
            showFilters = showFilters,
            loadMore = catalogLoadMore,
            fetchContent = fetchContent,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            favoriteStateFlow = favoriteStateFlow,
            toggleFavorite = toggleFavorite,
            tracking = contentTracking,
            sourceName = categoryIdTracking,
            updateContentBlockState = updateContentBlockState,
            onShow = onShow
        )
    }
}

/**
 * True only for the two header-style block types. Null, meaning no first block, and every other
 * type return false.
 */
private fun ignoreSafeAreaForFirstBlock(contentBlock: ContentBlock?): Boolean =
    when (contentBlock) {
        is ContentBlockCreativeCategory -> true
        is ContentBlockThemeHeader -> true
        else -> false
    }
