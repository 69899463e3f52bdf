/*
 * Shows the user's favorite products from a FavoriteProductsState: an empty inventory shows
 * EmptyFavoritesView, otherwise a two-column grid of product cells and an optional load-more
 * button. Each grid entry is either a loading placeholder filled with mock listing data or a real
 * product cell built by ProductCell. The basket and favorite state flows, the navigation
 * parameters and the add-to-basket and toggle-favorite callbacks are passed down unchanged to
 * every cell. ProductCell also collects the favorite flow itself to keep a local favorite flag for
 * its accessibility actions. All cells use the tracking list name from trackingItemListName, and
 * opening a product logs a list click through Tracking before navigating.
 */
package com.calsanix.ui.views.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.calsanix.R
import com.calsanix.domain.managers.favorite.FavoriteProductsState
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.managers.favorite.ProductState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.productOverviewAccessibilityLabel
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.constraintGrid.ConstraintGrid
import com.calsanix.ui.views.reusable.constraintGrid.GridCell
import com.calsanix.ui.views.reusable.productListing.createProductListingCellAccessibilityModifier
import com.calsanix.ui.views.reusable.productListing.ProductListingCellView
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.StateFlow

/**
 * Stateless apart from what the cells collect: everything shown comes from the state argument, and
 * paging is only requested through loadNextPage, so the parent must supply a new state for more
 * items to appear.
 */
@Suppress("ComplexMethod", "ComplexCondition")
@Composable
fun FavoriteProductsView(
    state: FavoriteProductsState,
    navigationParameters: ProfileScreenNavigationParameters,
    loadNextPage: () -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    screenTracking: ScreenTrackingInformation?,
) {
    // Each inventory entry is wrapped with the same second argument, 1, and the list is made
    // immutable before it is handed to ConstraintGrid.
    val productCells = state.inventory.map { GridCell(it, 1) }.toImmutableList()
    if (state.inventory.isEmpty()) {
        EmptyFavoritesView()
    } else {
        // The grid sits on the sand background, inset 12dp left and right, Spacing.Pt24 at the top
        // and 40dp at the bottom.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColor.sand10)
                .padding(start = 12.dp, top = Spacing.Pt24.value, end = 12.dp, bottom = 40.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With two columns, five favorites lay out as three rows, the last holding one
                // cell; the content lambda receives the ProductState of each cell and picks the
                // view from its subtype.
                ConstraintGrid(
                    items = productCells,
                    columns = 2,
                    horizontalSpacing = 12.dp,
                    defaultAspectRatio = "177:227",
                    content = @Composable { cell ->
                        when (cell) {
                            is ProductState.Loading -> {
                                // Links all four edges to the parent so the placeholder fills its
                                // grid slot, while its height still follows its content.
                                val productCellModifier = Modifier.constrainAs(createRef()) {
                                    height = Dimension.wrapContent
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                }

                                ConstraintLayout(modifier = productCellModifier) {
                                    // isLoading is true here, and the mock product and variant
                                    // only give the cell something to lay out until real data
                                    // arrives.
                                    ProductListingCellView(
                                        isLoading = true,
                                        product = ListingProduct.mock1,
                                        variant = ListingVariant.mock1,
                                        basketStateFlow = basketStateFlow,
                                        favoriteStateFlow = favoriteStateFlow,
                                        trackingItemListName = trackingItemListName(),
                                        categoryIdTracking = null,
                                        contentTracking = null,
                                        screenTracking = screenTracking,
                                        navigationParameters = navigationParameters,
                                        addToBasket = addToBasket,
                                        toggleFavorite = toggleFavorite,
                                    )
                                }
                            }

                            is ProductState.Available -> {
                                // Available entries get a full interactive cell with tracking,
                                // navigation and favorite handling.
                                ProductCell(
                                    cell = cell,
                                    favoriteStateFlow = favoriteStateFlow,
                                    screenTracking = screenTracking,
                                    navigationParameters = navigationParameters,
                                    addToBasket = addToBasket,
                                    toggleFavorite = toggleFavorite,
                                    basketStateFlow = basketStateFlow,
                                )
                            }
                        }
                    },
                )

                // The button and its spacers (20dp above, 24dp below) appear only while the state
                // reports more variant identifiers to fetch.
                if (state.hasMoreVariantIdentifiersAvailable) {
                    Spacer(modifier = Modifier.height(20.dp))

                    FilledButton(
                        isDark = true,
                        titleRes = R.string.load_more,
                        isEnabled = true,
                    ) {
                        loadNextPage()
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}

/**
 * Declared on ConstraintLayoutScope so it can call constrainAs and createRef inside the grid
 * cell's layout.
 */
@Suppress("ComplexMethod")
@Composable
private fun ConstraintLayoutScope.ProductCell(
    cell: ProductState.Available,
    favoriteStateFlow: StateFlow<FavoriteState>,
    screenTracking: ScreenTrackingInformation?,
    navigationParameters: ProfileScreenNavigationParameters,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    basketStateFlow: StateFlow<Basket>,
) {
    val product = cell.product
    // Uses the variant whose sku matches the cell; if none matches, it falls back to the product's
    // preferred variant, so a cell always has a variant to show.
    val variant = product.variants.find { it.sku == cell.sku } ?: product.preferredVariant
    // Collecting here recomposes this cell whenever the shared favorite state emits.
    val favoriteState by favoriteStateFlow.collectAsState()
    // remember has no key, so this holds only the first value; the effect below updates it later.
    // A sku missing from the map counts as not favorite.
    val isFavorite = remember {
        mutableStateOf(favoriteState.contains[variant.sku] ?: false)
    }

    // Keep the local favorite flag in sync with the shared favorite state
    LaunchedEffect(favoriteState) {
        isFavorite.value = favoriteState.contains[variant.sku] ?: false
    }

    // Same four-edge constraints as the loading placeholder, so loaded and loading cells take the
    // same slot.
    val productCellModifier = Modifier.constrainAs(createRef()) {
        height = Dimension.wrapContent
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }

    // Used as the click label that accessibility services read for the tap action.
    val label = product.productOverviewAccessibilityLabel(LocalContext.current)
    // If screenTracking is null, both the screen name and class are logged as "unknown"; the click
    // is tracked first and navigation follows.
    val onClick = {
        val screenName = screenTracking?.screenName ?: "unknown"
        val screenClass = screenTracking?.screenType ?: "unknown"
        Tracking.productListClicked(
            product = product,
            variant = variant,
            screenName = screenName,
            screenClass = screenClass,
            contentGroupName = null,
            contentGroupID = null,
            contentTypeID = null,
            contentID = null,
            itemListName = trackingItemListName(),
            categoryId = null,
        )

        navigationParameters.navigateToProduct(product, variant)
    }
    // Tapping anywhere in the cell runs the same onClick that logs tracking and navigates.
    val containerModifier = productCellModifier.clickable(
        onClickLabel = label,
        onClick = onClick,
    )

    val context = LocalContext.current

    // The accessibility navigate action ignores its two arguments and calls onClick, so opening a
    // product through accessibility is tracked and navigates just like a tap.
    ConstraintLayout(
        modifier = containerModifier.createProductListingCellAccessibilityModifier(
            product = product,
            variant = variant,
            isFavorite = isFavorite,
            navigationParameters = navigationParameters,
            navigateToProduct = { _, _ -> onClick() },
            addToBasket = addToBasket,
            toggleFavorite = toggleFavorite,
            trackingItemListName = trackingItemListName(),
            categoryIdTracking = null,
            contentTracking = null,
            screenTracking = screenTracking,
            context = context,
        ),
    ) {
        // The real product and chosen variant are shown with isLoading false; the cell receives
        // the flows and callbacks as well.
        ProductListingCellView(
            isLoading = false,
            product = product,
            variant = variant,
            basketStateFlow = basketStateFlow,
            favoriteStateFlow = favoriteStateFlow,
            trackingItemListName = trackingItemListName(),
            categoryIdTracking = null,
            contentTracking = null,
            screenTracking = screenTracking,
            navigationParameters = navigationParameters,
            addToBasket = addToBasket,
            toggleFavorite = toggleFavorite,
        )
    }
}

/**
 * Builds a fresh value on each call, with the Profile module, no action, an empty component title,
 * the user system and the favorites screen's track value as screen type.
 */
private fun trackingItemListName(): TrackingItemListName {
    return TrackingItemListName.ItemListName(
        module = TrackingItemList.Module.Profile,
        action = TrackingItemList.Action.None,
        componentTitle = "",
        screenType = ScreenClass.MyFavoriteProducts.trackValue,
        system = TrackingItemList.System(TrackingItemList.System.SpecificSystem.User),
    )
}
