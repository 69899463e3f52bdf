/*
 * Builds a two-column catalog grid inside a lazy list. Product cells and enrichment cells are
 * merged into one ordered cell list, and the shared constraint grid lays them out. A spacer and a
 * footer that loads more results follow the grid. While the catalog's loading state is Initial, a
 * fixed set of placeholder products fills the grid, and product clicks are ignored. Each cell and
 * the footer collect the catalog's state flows themselves, so they recompose as loading progresses
 * without the whole list being rebuilt.
 */
package com.calsanix.ui.views.reusable.catalog

import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.calsanix.R
import com.calsanix.domain.extensions.trackingSystemName
import com.calsanix.domain.managers.HelperService
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.enrichments.Enrichment
import com.calsanix.domain.model.enrichments.ProductEnrichment
import com.calsanix.domain.model.enrichments.USPEnrichment
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.SGCircularProgressIndicator
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.constraintGrid.GridCell
import com.calsanix.ui.views.reusable.constraintGrid.GridCellHeight
import com.calsanix.ui.views.reusable.constraintGrid.constraintGrid
import com.calsanix.ui.views.reusable.enrichments.ProductEnrichmentCellView
import com.calsanix.ui.views.reusable.enrichments.UspEnrichmentCellView
import com.calsanix.ui.views.reusable.modifiers.isViewOnScreen
import com.calsanix.ui.views.reusable.productListing.ProductListingCellView
import com.calsanix.ui.views.reusable.productListing.createProductListingCellAccessibilityModifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.StateFlow

/**
 * Column count for the grid; an enrichment's span comes from its size and is laid out against
 * these two columns.
 */
private val columns = 2
private val spacing = Spacing.Pt12.value
/**
 * Built once when the file loads and shared by every grid: ten placeholder products shown only
 * while the loading state is Initial.
 */
private val loadingStateProducts = HelperService().getPlaceholderData(ListingProduct, 10)

/**
 * Emits the grid's items, then two more lazy items: a spacer and the load-more footer. The four
 * padding values apply only to the grid, not to the footer items.
 */
fun LazyListScope.catalogGridView(
    catalog: Catalog,
    loadingState: CatalogLoadingState,
    productsState: ImmutableList<ListingProduct>,
    enrichmentsState: ImmutableList<Enrichment>,
    paged: Boolean,
    loadMore: () -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    navigationParameters: CatalogGridViewNavigationParameters,
	@Suppress("SGImplicitDefaultParameterValue") topPadding: Dp = 0.dp,
	@Suppress("SGImplicitDefaultParameterValue") bottomPadding: Dp = 0.dp,
	@Suppress("SGImplicitDefaultParameterValue") startPadding: Dp = 0.dp,
	@Suppress("SGImplicitDefaultParameterValue") endPadding: Dp = 0.dp,
    trackingItemListName: TrackingItemListName,
    categoryIdTracking: String?,
    contentTracking: ContentTracking?,
    screenTracking: ScreenTrackingInformation?,
    @Suppress("SGImplicitDefaultParameterValue")
    idToAvoidConflictsWithMultipleConstraintGridsInSameList: String = "",
) {
    // The grid id is the caller's id with the loading state's string form appended, so the same
    // catalog produces different ids in the Initial state and in later states.
    constraintGrid(
        items = (if (loadingState == CatalogLoadingState.Initial) loadingStateProducts else productsState).let {
            it.items(enrichmentsState) },
        columns = columns,
        horizontalSpacing = spacing,
        verticalSpacing = spacing,
        topPadding = topPadding,
        bottomPadding = bottomPadding,
        startPadding = startPadding,
        endPadding = endPadding,
        idToAvoidConflictsWithMultipleConstraintGridsInSameList = idToAvoidConflictsWithMultipleConstraintGridsInSameList.plus(loadingState),
        defaultAspectRatio = "176:277.78"
    ) { cell ->
        when (cell) {
            is GridItem.Product -> ProductItem(
				product = cell.product,
				catalog =  catalog,
				basketStateFlow = basketStateFlow,
				addToBasket = addToBasket,
				favoriteStateFlow = favoriteStateFlow,
				toggleFavorite =  toggleFavorite,
				navigationParameters = navigationParameters,
				trackingItemListName = trackingItemListName,
				categoryIdTracking = categoryIdTracking,
				contentTracking = contentTracking,
				screenTracking = screenTracking
			)
            is GridItem.Enrichment -> EnrichmentItem(
				enrichment =  cell.enrichment,
				catalog =  catalog,
				navigationParameters = navigationParameters
			)
        }
    }
    // Gap between the last grid row and the footer, reusing the grid spacing.
    item { Spacer(modifier = Modifier.height(spacing)) }
    // Both flows are collected inside this item, so only the footer recomposes when loading state
    // or the more-results flag changes.
    item {
        ShowMoreButton(
            catalog.loadingState.collectAsState().value,
            catalog.hasMoreResults.collectAsState().value,
            paged,
            loadMore
        )
    }
}

/**
 * Picks the cell view for an enrichment by its concrete type and passes each view the collected
 * loading state, which switches it between placeholder and real content.
 */
@Composable
private fun ConstraintLayoutScope.EnrichmentItem(
    enrichment: Enrichment,
    catalog: Catalog,
    navigationParameters: CatalogGridViewNavigationParameters,
) {
    val loadingState = catalog.loadingState.collectAsState()
    when (enrichment) {
        is ProductEnrichment -> ProductEnrichmentView(enrichment, navigationParameters, loadingState)
        is USPEnrichment -> USPEnrichmentView(enrichment, loadingState)
    }
}

/**
 * AccessibilityManager.isEnabled is true when any accessibility service is running, not only a
 * screen reader.
 */
fun talkbackEnabled(context: Context): Boolean {
	val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
	return accessibilityManager.isEnabled
}

/**
 * Enrichment cell that navigates to its product and variant when tapped, passing the enrichment's
 * tracking name; unlike product cells, this click is not gated on the loading state.
 */
@Composable
private fun ConstraintLayoutScope.ProductEnrichmentView(
    enrichment: ProductEnrichment,
    navigationParameters: CatalogGridViewNavigationParameters,
    loadingState: State<CatalogLoadingState>
) {
    val content = createRef()
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(content) {
                // Width matches the cell, and the height stretches between top and bottom, so the
                // content takes the cell's height. Enrichment cells get that height from the
                // grid's default aspect ratio.
                width = Dimension.matchParent
                height = Dimension.fillToConstraints
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .clickable {
                navigationParameters.navigateToEnrichment(
                    enrichment.product,
                    enrichment.variant,
                    enrichment.trackingSystemName(),
                )
            }
    ) {
        ProductEnrichmentCellView(
            isLoading = loadingState.value == CatalogLoadingState.Initial,
            enrichment = enrichment
        )
    }
}

/**
 * Same full-cell layout as the product enrichment, but with no click handling.
 */
@Composable
private fun ConstraintLayoutScope.USPEnrichmentView(
    enrichment: USPEnrichment,
    loadingState: State<CatalogLoadingState>
) {
    val content = createRef()
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(content) {
                width = Dimension.matchParent
                height = Dimension.fillToConstraints
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
    ) {
        UspEnrichmentCellView(
            isLoading = loadingState.value == CatalogLoadingState.Initial,
            enrichment = enrichment
        )
    }
}

/**
 * Product cell: tapping opens the product, and the accessibility modifier receives its own
 * favorite flag kept in step with the favorite flow.
 */
@Composable
private fun ConstraintLayoutScope.ProductItem(
    product: ListingProduct,
    catalog: Catalog,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    navigationParameters: CatalogGridViewNavigationParameters,
    trackingItemListName: TrackingItemListName,
    categoryIdTracking: String?,
    contentTracking: ContentTracking?,
    screenTracking: ScreenTrackingInformation?
) {
    val loadingState = catalog.loadingState.collectAsState()
	// The preferred variant is the one whose SKU is checked for favorites and the one passed to
	// navigation and the cell view.
	val variant = product.preferredVariant
    val favoriteState = favoriteStateFlow.collectAsState()
    // Seeded from the current favorite state when the cell first composes; a SKU missing from the
    // map counts as not favorite.
    val isFavorite = remember { mutableStateOf(favoriteState.value.contains[variant.sku] ?: false) }

    // Runs again each time the favorite state changes to a value that is not equal to the previous
    // one, copying that SKU's flag into the remembered state.
    LaunchedEffect(favoriteState.value) {
        isFavorite.value = favoriteState.value.contains[variant.sku] ?: false
    }

    val content = createRef()
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(content) {
                // Height wraps the content, matching the WrapContent height the grid gives product
                // cells.
                height = Dimension.wrapContent
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .clickable {
				// Placeholder products are shown while loading is Initial, so taps do nothing
				// until real data is present.
				if (loadingState.value != CatalogLoadingState.Initial) {
					navigationParameters.navigateToProduct(
						product,
						variant
					)
				}
            }
            .createProductListingCellAccessibilityModifier(
                product = product,
                variant = variant,
                isFavorite = isFavorite,
                navigationParameters = navigationParameters,
                navigateToProduct = { product: ListingProduct, variant: ListingVariant ->
                    if (loadingState.value != CatalogLoadingState.Initial) {
                        // The accessibility navigate action uses the same Initial guard as the tap
                        // handler.
                        navigationParameters.navigateToProduct(product, variant)
                    }
                },
                addToBasket = addToBasket,
                toggleFavorite = toggleFavorite,
                trackingItemListName = trackingItemListName,
                categoryIdTracking = categoryIdTracking,
                contentTracking = contentTracking,
                screenTracking = screenTracking,
				context = LocalContext.current
            )
    ) {
        ProductListingCellView(
            isLoading = loadingState.value == CatalogLoadingState.Initial,
            product = product,
            variant = variant,
            basketStateFlow = basketStateFlow,
            favoriteStateFlow = favoriteStateFlow,
            trackingItemListName = trackingItemListName,
            categoryIdTracking = categoryIdTracking,
            contentTracking = contentTracking,
            screenTracking = screenTracking,
            navigationParameters = navigationParameters,
            addToBasket = addToBasket,
            toggleFavorite = toggleFavorite
        )
    }
}

/**
 * Footer below the grid. It shows nothing when there are no more results, a progress indicator
 * that loads more once it is on screen when loading is Continuous or the grid is not paged, a
 * "show more" button when loading is Finished in paged mode, and an empty row in any other state.
 */
@Composable
private fun ShowMoreButton(
    loadingState: CatalogLoadingState,
    hasMoreResults: Boolean,
    paged: Boolean,
    clickShowMore: () -> Unit
) {
	val context = LocalContext.current
	val loadMoreText = stringResource(R.string.catalog_load_more)
	// The text-to-speech engine is created once per context and shut down when the footer leaves
	// composition. It is created even when the footer then returns early.
	val listener = remember {
		TextToSpeech.OnInitListener {  }
	}
	val textToSpeech = remember(context) { TextToSpeech(context, listener) }
	DisposableEffect(textToSpeech) {
		onDispose { textToSpeech.shutdown() }
	}
	val talkbackEnabled = talkbackEnabled(context = context)
	// Returning here also skips the trailing 30dp spacer, so the footer takes no space at all.
	if (!hasMoreResults) {
		return
	}
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 30.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Auto-load path: the indicator asks for more results through isViewOnScreen rather than
        // waiting for a tap.
        if (loadingState == CatalogLoadingState.Continuous || !paged) {
			val modifier = Modifier
				.size(40.dp)
				.isViewOnScreen(LocalConfiguration.current, 3000, 1000.dp) {
					// QUEUE_FLUSH drops any speech still queued before announcing the load-more
					// text. This runs only when an accessibility service is enabled.
					if (talkbackEnabled) {
						textToSpeech.speak(loadMoreText, TextToSpeech.QUEUE_FLUSH, null, null)
					}

					clickShowMore()
				}
            // Display a loading indicator
            SGCircularProgressIndicator(
				modifier = modifier
            )
        } else if (loadingState == CatalogLoadingState.Finished) {
            // Display a button to load more
            FilledButton(
				modifier = Modifier
					.defaultMinSize(minWidth = 160.dp),
				isDark = true,
				title = stringResource(R.string.catalog_show_more_products),
				isEnabled = true,
				onClick = { clickShowMore() }
			)
        }
    }

    // Bottom spacing after the footer row, added whenever there are more results.
    Spacer(
        modifier = Modifier
            .height(30.dp)
            .fillMaxWidth()
    )
}

/**
 * Turns products into cells spanning one column and inserts enrichments according to their
 * position. A position is checked against a product's index: consecutive positions form a run, and
 * each run is placed before the first product whose index starts it. For example, with products
 * p0–p3 and enrichments at positions 1, 2 and 4, the result is p0, E1, E2, p1, p2, p3, E4.
 */
private fun ImmutableList<ListingProduct>.items(enrichments: ImmutableList<Enrichment>): ImmutableList<GridCell<GridItem>> {
    return this.map { product ->
        GridCell<GridItem>(
            value = GridItem.Product(product),
            span = 1,
            standaloneCellHeight = GridCellHeight.WrapContent
        )
    }.let { products ->
        val result = mutableListOf<GridCell<GridItem>>()
        // Records positions already placed. In the example above, p2 finds position 2 taken and
        // skips the loop, so E2 is not inserted a second time.
        val takenIndexes = mutableListOf<Int>()
        products.forEachIndexed { productIndex, cell ->
            var index = productIndex
            while (index !in takenIndexes) {
                // Only the first enrichment at a position is used, so any duplicate at the same
                // position is left out. The run ends at the first position that has no enrichment.
                val enrichment = enrichments.firstOrNull { it.position == index } ?: break
                // An enrichment spans as many columns as its size gives and takes its height from
                // the grid's default aspect ratio.
                val enrichmentCell = GridCell<GridItem>(
                    value = GridItem.Enrichment(enrichment),
                    span = enrichment.size.numberOfColumns,
                    standaloneCellHeight = GridCellHeight.DefaultAspectRatio
                )
                result.add(enrichmentCell)
                takenIndexes.add(index)
                index += 1
            }
            result.add(cell)
        }
        // Places enrichments positioned at the product count and beyond, in a consecutive run.
        // With three products, an enrichment at 3 is appended, but one at 5 alone is not, because
        // nothing sits at 3. With no products, the run starts at 0.
        var index = products.size
        while (index !in takenIndexes) {
            val enrichment = enrichments.firstOrNull { it.position == index } ?: break
            val enrichmentCell = GridCell<GridItem>(
                value = GridItem.Enrichment(enrichment),
                span = enrichment.size.numberOfColumns,
                standaloneCellHeight = GridCellHeight.DefaultAspectRatio
            )
            result.add(enrichmentCell)
            takenIndexes.add(index)
            index += 1
        }
        result.toImmutableList()
    }
}
