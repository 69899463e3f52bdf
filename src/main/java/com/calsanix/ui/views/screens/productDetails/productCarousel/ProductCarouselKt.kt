/*
 * Renders a horizontally scrolling, snapping row of product cells with an optional uppercase
 * title, where each cell tracks a list click before navigating to the product. ProductCarousel
 * sizes each cell from the available width and fixes the row height from an off-screen measurement
 * of a mock cell. It then hands each product and optional SKU pair to ProductView. ProductView
 * resolves which variant to show and passes everything to InnerProductView, which wires favorites,
 * click tracking, navigation and accessibility actions around ProductListingCellView. Basket and
 * favorite state flows and the action callbacks pass unchanged from the carousel down to every
 * cell.
 */
package com.calsanix.ui.views.screens.productDetails.productCarousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.productOverviewAccessibilityLabel
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.previewTitleMedium
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.reusable.productListing.ProductListingCellView
import com.calsanix.ui.views.reusable.productListing.createProductListingCellAccessibilityModifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

/**
 * Resolves the variant for one carousel entry and renders it in its own ConstraintLayout, so every
 * cell of the row goes through the same variant lookup.
 */
@Composable
internal fun ProductView(
    product: ListingProduct,
    prioritizedVariantSku: String?,
    itemWidth: Dp,
    isLoading: Boolean,
    screenTracking: ScreenTrackingInformation?,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    title: String,
    useEnvironmentalImage: Boolean,
    trackingSystem: TrackingItemList.System,
    navigationParameters: ProductCarouselNavigationParameters,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (sku: String, trackingInformation: ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
) {
    ConstraintLayout {
        // Falls back to the preferred variant when the prioritized sku is missing or not found
        val variant = prioritizedVariantSku?.let { sku -> product.variants.find { it.sku == sku } }
            ?: product.preferredVariant
        // Parameters are passed positionally in a different order from this function's own
        // signature, so a reordering in InnerProductView must be mirrored here.
        InnerProductView(
            favoriteStateFlow,
            variant,
            product,
            itemWidth,
            isLoading,
            screenTracking,
            contentTracking,
            categoryIdTracking,
            title,
            useEnvironmentalImage,
            trackingSystem,
            navigationParameters,
            addToBasket,
            toggleFavorite,
            basketStateFlow,
        )
    }
}

/**
 * Builds one clickable product cell: the click handler, the accessibility actions and the visible
 * cell all use the same product and variant, and the three tracking list names are built from
 * identical values.
 */
@Composable
private fun InnerProductView(
    favoriteStateFlow: StateFlow<FavoriteState>,
    variant: ListingVariant,
    product: ListingProduct,
    itemWidth: Dp,
    isLoading: Boolean,
    screenTracking: ScreenTrackingInformation?,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    title: String,
    useEnvironmentalImage: Boolean,
    trackingSystem: TrackingItemList.System,
    navigationParameters: ProductCarouselNavigationParameters,
    addToBasket: (sku: String, trackingInformation: ActionTrackingInformation?) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    basketStateFlow: StateFlow<Basket>,
) {
    // Recomposes this cell whenever the favorites flow emits, which also restarts the effect
    // below.
    val favoriteState = favoriteStateFlow.collectAsState()
    // The remembered flag starts from the current favorites map, and a SKU missing from that map
    // counts as not favorite.
    val isFavorite = remember {
        mutableStateOf(favoriteState.value.contains[variant.sku] ?: false)
    }
    // Keeps the local favorite flag in sync with the favorites flow
    LaunchedEffect(favoriteState.value) {
        isFavorite.value = favoriteState.value.contains[variant.sku] ?: false
    }
    // Used as the click label so assistive services announce the product overview rather than a
    // generic action.
    val a11yText = product.productOverviewAccessibilityLabel(LocalContext.current)
    // Clicks are ignored while the carousel is loading, so skeleton cells neither track nor
    // navigate.
    val onClick: () -> Unit = {
        if (!isLoading) {
            // Without screen tracking, both screen name and type fall back to "unknown" instead of
            // passing null.
            val screenId =
                screenTracking?.screenName ?: "unknown"
            val screenType =
                screenTracking?.screenType ?: "unknown"
            val contentId = contentTracking?.contentGroupId
            val contentName = contentTracking?.contentGroupName
            // Module and action are fixed for this carousel, and only the title, screen type and
            // tracking system vary per call.
            val trackingItemListName = TrackingItemListName.ItemListName(
                module = TrackingItemList.Module.RecommendationsAssortments,
                action = TrackingItemList.Action.None,
                title,
                screenTracking?.screenType ?: "unknown",
                trackingSystem
            )
            // Tracking runs before navigation, so the click is recorded even if navigation
            // replaces the screen.
            Tracking.productListClicked(
                product,
                variant,
                screenId,
                screenType,
                contentName,
                contentId,
                contentTracking?.contentTypeId,
                contentTracking?.contentId,
                trackingItemListName,
                categoryIdTracking,
            )
            // Opens the detail screen for the exact variant shown in the cell, not the product's
            // default variant.
            navigationParameters.navigateToProduct(product, variant)
        }
    }

    // Cell width is fixed to the width computed by the carousel, so all cells line up and the snap
    // fling lands on cell edges.
    ConstraintLayout(
        modifier = Modifier
            .width(itemWidth)
            .clickable(
                onClickLabel = a11yText,
                onClick = onClick,
            )
            .createProductListingCellAccessibilityModifier(
                product,
                variant,
                isFavorite,
                navigationParameters,
                { _, _ -> onClick() },
                addToBasket,
                toggleFavorite,
                TrackingItemListName.ItemListName(
                    TrackingItemList.Module.RecommendationsAssortments,
                    TrackingItemList.Action.None,
                    title,
                    screenTracking?.screenType ?: "unknown",
                    trackingSystem,
                ),
                categoryIdTracking,
                contentTracking,
                screenTracking,
                LocalContext.current,
            )
    ) {
        // Receives the same flows and callbacks as the accessibility modifier, so visible buttons
        // and accessibility actions act on the same state.
        ProductListingCellView(
            isLoading,
            product,
            variant,
            false,
            basketStateFlow = basketStateFlow,
            favoriteStateFlow = favoriteStateFlow,
            useEnvironmentalImage = useEnvironmentalImage,
            trackingItemListName = TrackingItemListName.ItemListName(
                TrackingItemList.Module.RecommendationsAssortments,
                TrackingItemList.Action.None,
                title,
                screenTracking?.screenType ?: "unknown",
                trackingSystem,
            ),
            categoryIdTracking = categoryIdTracking,
            contentTracking = contentTracking,
            screenTracking = screenTracking,
            navigationParameters = navigationParameters,
            addToBasket = addToBasket,
            toggleFavorite = toggleFavorite,
        )
    }
}

/**
 * Lays out the title, a fixed-height snapping row and a bottom spacer. The row height starts at
 * 430dp in pixels and may grow once a mock cell has been measured.
 */
@Composable
fun ProductCarousel(
    title: String?,
    products: ImmutableList<Pair<ListingProduct, String?>>,
    isLoading: Boolean,
    basketStateFlow: StateFlow<Basket>,
    useEnvironmentalImages: Boolean,
    addToBasket: (sku: String, trackingInformation: ActionTrackingInformation?) -> Unit,
    navigationParameters: ProductCarouselNavigationParameters,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    screenTracking: ScreenTrackingInformation?,
    trackingSystem: TrackingItemList.System,
    categoryIdTracking: String?,
    contentTracking: ContentTracking?,
    textTopPadding: Dp = 24.dp,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 32.dp,
) {
    // Acts both as the default row height and as the marker meaning no measurement has increased
    // it yet.
    val initialValue = 430.dpToPx()
    // Saved across recreation, so a measured height survives and the mock measurement does not run
    // again while it differs from the default.
    val initialValueState = rememberSaveable { mutableIntStateOf(initialValue) }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth(1f)) {
        // For example, a 360dp wide screen gives 160dp cells, so about two and a quarter cells
        // show before spacing is counted.
        val itemWidth = maxWidth / 2.25f // Adjust this to control how many items fit on the screen
        Column(
            modifier = Modifier.padding(top = topPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a null title, no header is drawn and the row starts directly below the top
            // padding.
            title?.let {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = textTopPadding, bottom = 24.dp) // Add some padding from the top
                        .skeleton(isLoading),
                    text = it.uppercase(),
                    color = AppColor.brown80,
                    style = previewTitleMedium,
                )
            }
            // Shared by the LazyRow and its snap fling behavior, so snapping follows the row's
            // actual scroll position.
            val listViewState = rememberLazyListState()
            if (initialValueState.intValue == initialValue) {
                // Measures a mock cell once so the row gets the height of the tallest cell
                val mockProduct = ListingProduct.mockToShowMaxHeightOfProductListingCell
                // Measures the mock cell off screen: it reports a zero-size layout, so it takes no
                // room in the Column.
                SubcomposeLayout(measurePolicy = {
                    val measurables = subcompose(mockProduct.id) {
                        InnerProductView(
                            favoriteStateFlow,
                            mockProduct.preferredVariant,
                            mockProduct,
                            itemWidth,
                            false,
                            null,
                            null,
                            null,
                            "",
                            useEnvironmentalImages,
                            TrackingItemList.System(""),
                            ProductCarouselNavigationParameters.Empty,
                            addToBasket,
                            toggleFavorite,
                            basketStateFlow,
                        )
                    }
                    val constr = Constraints()
                    val maxHeight = measurables.map {
                        // Empty Constraints impose no bounds, so the mock cell reports its natural
                        // height at the given width.
                        val placeable = it.measure(constr)
                        placeable.height
                    }.maxOrNull()

                    if (maxHeight != null && maxHeight > initialValueState.intValue) {
                        // Writing state during measurement triggers recomposition, and once the
                        // value differs from the default, the measuring branch is no longer
                        // composed. For example, at density 3 the default is 1290px, and a 1350px
                        // mock cell makes the row 450dp tall.
                        initialValueState.intValue = maxHeight
                    }
                    layout(0, 0) {}
                })
            }
            // The row height comes only from the saved state, never from the real cells, so taller
            // real content is clipped to that height.
            LazyRow(
                modifier = Modifier.height(initialValueState.intValue.pxToDp()),
                state = listViewState,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
                flingBehavior = rememberSnapFlingBehavior(lazyListState = listViewState),
            ) {
                // The 4dp spacer plus the 12dp item spacing puts the first cell 16dp from the
                // edge, matching the title's horizontal padding.
                item {
                    Spacer(Modifier.width(4.dp))
                }
                // Each pair is destructured into the product and an optional SKU that ProductView
                // prefers over the default variant.
                items(products) { (product, prioritizedVariantSku) ->
                    ProductView(
                        product,
                        prioritizedVariantSku,
                        itemWidth,
                        isLoading,
                        screenTracking,
                        contentTracking,
                        categoryIdTracking,
                        title.orEmpty(),
                        useEnvironmentalImages,
                        trackingSystem,
                        navigationParameters,
                        basketStateFlow,
                        addToBasket,
                        favoriteStateFlow,
                        toggleFavorite,
                    )
                }
                // Mirrors the leading spacer, so the last cell also ends 16dp from the edge when
                // the row is scrolled to the end.
                item {
                    Spacer(Modifier.width(4.dp))
                }
            }

            // Added as a spacer rather than padding so the space below the row is part of the
            // carousel's own height.
            Spacer(Modifier.height(bottomPadding))
        }
    }
}
