/*
 * Builds a developer screen that shows every content block from the view model in one scrolling
 * list, with a pinned header for filtering blocks by alias. DeveloperContentBlocksScreen takes the
 * blocks and market from the view model and passes its navigation and loading callbacks to
 * DeveloperContentBlocksContent. That composable fills three remembered maps keyed by block id
 * (catalogs, content states and tab states) in launch effects. It sets isReady once the tab states
 * are stored, and only then builds the list. Each shown block gets a text row with its alias,
 * followed by the view from contentBlockViewForLazyList; basket, favorites and tracking get inert
 * values.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.emptyImmutableMap
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlockCategoryList
import com.calsanix.domain.model.contentBlocks.ContentBlockCreativeCategory
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToTabs
import com.calsanix.domain.model.contentBlocks.ContentBlockNewsList
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeTabs
import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewNavigationParameters
import com.calsanix.ui.views.reusable.contentBlocks.contentBlockViewForLazyList
import com.calsanix.ui.views.reusable.contentBlocks.state.ContentBlockHowToTabsState
import com.calsanix.ui.views.reusable.contentBlocks.state.ContentBlockRecipeTabsState
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState

import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Prepares per-block state once, then collects LazyListScope lambdas in order (header, then a
 * label and a view per block) and replays them inside one LazyColumn.
 */
@Composable
private fun DeveloperContentBlocksContent(
    contentBlocks: ContentBlocks,
    contentId: ContentId,
    market: Market,
    navigationParameters: ContentBlocksViewNavigationParameters,
    showFilters: (String) -> Unit,
    loadMore: (String) -> Unit,
    fetchContent: (String) -> Unit
) {
    // Nothing is rendered while this is false, so the block views never see the maps before the
    // effects have filled them.
    val isReady = remember { mutableStateOf(false) }

    // Holds catalogs keyed by block id, handed to the block views for news and category lists.
    val catalogsState = remember { mutableStateOf(emptyImmutableMap<String, Catalog>()) }

    // Shared with the header, where the arrow button toggles it and every menu item clears it.
    val dropDownExpanded = remember { mutableStateOf(false) }
    // A null value means no filter. Otherwise it holds "unique" or one alias, set only from the
    // header menu.
    val aliasFilter: MutableState<String?> = remember {
        mutableStateOf(null)
    }

    // News lists get a mocked catalog, category lists a catalog for their category
    LaunchedEffect(true) {
        // Starts from a copy of the current map, so earlier entries survive and new entries
        // replace any with the same block id.
        val catalogMap = catalogsState.value.toMutableMap()

        contentBlocks.blocks.forEach { block ->
            if (block is ContentBlockNewsList) {
                val catalog = Catalog(SearchRequest.SearchRequestType.News)
                catalog.productsState.update {
                    immutableListOf(
                        ListingProduct.mock1,
                        ListingProduct.mock1,
                        ListingProduct.mock1,
                        ListingProduct.mock1
                    )
                }
                // Matches the four mock products above, so the block reports 4 results.
                catalog.totalResultsState.update { 4 }
                catalogMap[block.id] = catalog
            } else if (block is ContentBlockCategoryList) {
                // Falls back to the screen's contentId when the block has no category or the
                // category has no contentId.
                val categoryContentId = block.category?.contentId?.let {
                    ContentId.Content(it)
                } ?: contentId
                val catalog = Catalog(
                    SearchRequest.SearchRequestType.Category(
                        block.categoryId,
                        categoryContentId
                    )
                )
                // No products are set here, so category catalogs start with whatever Catalog holds
                // by default.
                catalogMap[block.id] = catalog
            }
        }
        // Assigning a new immutable map, not mutating the old one, is what makes the state change
        // visible to readers.
        catalogsState.value = catalogMap.toImmutableMap()
    }

    // Content state flows keyed by block id; only creative category blocks get an entry.
    val contentStates = remember {
        mutableStateOf(emptyImmutableMap<String, MutableStateFlow<ContentState>>())
    }

    // Creative category blocks start as HowTo content for the block's category id.
    LaunchedEffect(true) {
        val flowMap = contentStates.value.toMutableMap()
        contentBlocks.blocks.forEach { block ->
            if (block is ContentBlockCreativeCategory) {
                flowMap[block.id] = MutableStateFlow(
                    ContentState(
                        type = ContentType.HowTo,
                        categoryId = block.categoryId
                    )
                )
            }
        }
        contentStates.value = flowMap.toImmutableMap()
    }

    // The map is typed as read-only StateFlow but filled with MutableStateFlow instances.
    val contentBlockStates = remember {
        mutableStateOf(emptyImmutableMap<String, StateFlow<IContentBlockState>>())
    }

    LaunchedEffect(true) {
        val flowMap = contentBlockStates.value.toMutableMap()
        contentBlocks.blocks.forEach { block ->
            if (block is ContentBlockHowToTabs) {
                // Both tab block kinds start on tab index 0.
                flowMap[block.id] = MutableStateFlow(ContentBlockHowToTabsState(0))
            } else if (block is ContentBlockRecipeTabs) {
                flowMap[block.id] = MutableStateFlow(ContentBlockRecipeTabsState(0))
            }
        }
        contentBlockStates.value = flowMap.toImmutableMap()
        // Set after the map is stored, so the first rendered frame already has the tab states.
        isReady.value = true
    }

    if (isReady.value) {
        // Rebuilt on every recomposition, for example after the alias filter changes.
        val lazyListScopeList = mutableListOf<LazyListScope.() -> Unit>()

        lazyListScopeList.add {
            stickyHeader(dropDownExpanded, aliasFilter, contentBlocks)
        }

        // "unique" keeps the first block of every alias, any other filter keeps only that alias
        val filteredBlocks = when {
            // With aliases A, B, A in order: null shows all three, "unique" shows the first A and
            // B, and "A" shows both A blocks.
            aliasFilter.value == null -> contentBlocks.blocks
            aliasFilter.value == "unique" -> contentBlocks.blocks.distinctBy { it.contentAlias }
            else -> contentBlocks.blocks.filter { it.contentAlias == aliasFilter.value }
        }

        // Each kept block adds two list entries, a plain alias label and then the block's own
        // view.
        filteredBlocks.forEach { block ->
            lazyListScopeList.add {
                item {
                    Text(text = block.contentAlias)
                }
            }
            // Every action callback here is a no-op, and the basket starts empty, so the blocks
            // render but user actions change nothing.
            lazyListScopeList.add(
                contentBlockViewForLazyList(
                    block,
                    contentId,
                    market,
                    false,
                    catalogsState,
                    contentStates,
                    contentBlockStates,
                    productViewEvent = {},
                    onTabSelected = {},
                    navigationParameters = navigationParameters,
                    showFilters = showFilters,
                    loadMore = loadMore,
                    fetchContent = fetchContent,
                    basketStateFlow = MutableStateFlow(Basket(emptyImmutableList())),
                    addToBasket = { _, _ -> },
                    favoriteStateFlow = MutableStateFlow(FavoriteState()),
                    toggleFavorite = {},
                    tracking = null,
                    sourceName = null,
                    updateContentBlockState = { _, _ -> },
                    onShow = {},
                )
            )
        }

        // Fills the screen on the app's sand background.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppColor.sand10)
        ) {
            // Invoking the lambdas in this order is what places the header first and each label
            // directly above its block.
            lazyListScopeList.forEach { it() }
        }
    }
}

/**
 * Inside this extension the call to stickyHeader resolves to the LazyListScope member, because
 * Kotlin prefers members over extensions. The opt-in is needed because that member is experimental
 * in Compose foundation.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.stickyHeader(
    dropDownExpanded: MutableState<Boolean>,
    aliasFilter: MutableState<String?>,
    contentBlocks: ContentBlocks
) {
    // Pinned at the top of the list while the blocks scroll under it, on a translucent cyan band.
    stickyHeader {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Cyan.copy(alpha = 0.2f))
                .padding(vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                IconButton(
                    onClick = {
                        dropDownExpanded.value = !dropDownExpanded.value
                    },
                    modifier = Modifier.size(24.dp),
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null
                    )
                }
                // Shows the active filter, or "All" when no filter is set.
                Text(text = aliasFilter.value ?: "All")
            }

            DropdownMenu(
                expanded = dropDownExpanded.value,
                onDismissRequest = { dropDownExpanded.value = false }
            ) {
                // Clears the filter and closes the menu, so every block shows again.
                DropdownMenuItem(onClick = {
                    aliasFilter.value = null
                    dropDownExpanded.value = false
                }) {
                    Text(text = "All")
                }
                // Selects the mode that keeps one block per alias.
                DropdownMenuItem(onClick = {
                    aliasFilter.value = "unique"
                    dropDownExpanded.value = false
                }) {
                    Text(text = "unique")
                }
                // Adds one item per distinct alias in first-seen order, so duplicate aliases
                // appear once in the menu.
                contentBlocks.blocks.map { it.contentAlias }.distinct().forEach { alias ->
                    DropdownMenuItem(onClick = {
                        aliasFilter.value = alias
                        dropDownExpanded.value = false
                    }) {
                        Text(text = alias)
                    }
                }
            }
        }
    }
}

@Composable
fun DeveloperContentBlocksScreen(viewModel: DeveloperContentBlocksViewModel) {
    // The blocks are read on each composition of this screen and passed on unchanged.
    val blocks = viewModel.contentBlocks()
    // A fixed content id given to every block view, and the fallback id for category lists without
    // their own.
    val content = ContentId.Content(1337)
    val market = viewModel.market
    // The navigation references are passed by position, so their order must follow the parameter
    // order of ContentBlocksViewNavigationParameters.
    DeveloperContentBlocksContent(
        contentBlocks = blocks,
        contentId = content,
        market = market,
        navigationParameters = ContentBlocksViewNavigationParameters(
            viewModel::navigateToFavoriteOnboarding,
            viewModel::navigateToContent,
            viewModel::navigateToProduct,
            viewModel::navigateToPdf,
            viewModel::navigateToContentSearch,
            viewModel::navigateToCategory,
            viewModel::navigateToEnergyLabel,
            viewModel::navigateToVariantPicker,
            viewModel::navigateToInfoSheet,
            viewModel::navigateToProductEcoPartInformation
        ),
        showFilters = viewModel::showFilters,
        loadMore = viewModel::loadMore,
        fetchContent = viewModel::fetchContent
    )
}
