/*
 * Adds a product recommendations content block to a lazy list, choosing between two layouts by the
 * block's view type. The Collection type adds one list item holding a product carousel. The
 * ProductList type adds a header item, then a two-column grid of product cells built by the
 * private items helper. Both layouts get the same basket and favorite state flows and callbacks.
 * Both also get a flag that is true while the block's state is anything other than Loaded.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlockProductAssortment
import com.calsanix.domain.model.contentBlocks.ContentBlockProductRecommendations
import com.calsanix.domain.model.contentBlocks.LazyContentBlockState
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.contentBlocks.reusable.ILazyContentBlock
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.extensions.value
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.previewTitleMedium
import com.calsanix.ui.views.reusable.constraintGrid.GridCell
import com.calsanix.ui.views.reusable.constraintGrid.constraintGrid
import com.calsanix.ui.views.reusable.contentBlocks.reusable.lazyContentBlockItem
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarousel
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * Declared on LazyListScope, so it adds items to the surrounding lazy list rather than composing
 * UI directly; onShow goes to lazyContentBlockItem, which receives the block model.
 */
fun LazyListScope.contentBlockProductRecommendationsView(
    model: ContentBlockProductRecommendations,
    navigationParametersCarousel: ProductCarouselNavigationParameters,
    navigationParametersList: ContentBlockProductAssortmentViewNavigationParameters,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    onShow: (ILazyContentBlock) -> Unit
) {
    // Only the two view types below are handled; each adds a different number of lazy items to the
    // list.
    when (model.viewType) {
        ContentBlockProductRecommendations.ProductsViewType.Collection -> {
            lazyContentBlockItem(model, onShow) {
                ContentBlockAppearanceViewInLazyListItems(model) {
                    // Arguments are positional: title, product/sku pairs, the not-yet-loaded flag,
                    // then fixed values such as 48.dp, and finally the block's top and bottom
                    // spacing.
                    ProductCarousel(
                        model.title,
                        model.products.map {
                            // The selected variant is nullable, so the sku is null for products
                            // without a selected variant.
                            Pair(it.first, it.second?.sku)
                        }.toImmutableList(),
                        model.state != LazyContentBlockState.Loaded,
                        basketStateFlow,
                        model.useEnvironmentalImages,
                        addToBasket,
                        navigationParametersCarousel,
                        favoriteStateFlow,
                        toggleFavorite,
                        null,
                        TrackingItemList.System(model.trackingName),
                        null,
                        null,
                        48.dp,
                        model.appearance.spacing.top.value(),
                        model.appearance.spacing.bottom.value()
                    )
                }
            }
        }

        // This branch adds two things to the list, a header item and a grid, so the grid is not
        // inside the header item.
        ContentBlockProductRecommendations.ProductsViewType.ProductList -> {
            // Header above the grid, shown only when a title is set
            lazyContentBlockItem(model, onShow) {
                // lazyContentBlockItem is called with onShow even when the title is null; only the
                // header content is skipped.
                model.title?.let { title ->
                    ContentBlockAppearanceViewInLazyListItems(model) {
                        // Uppercasing with Locale.ROOT keeps the result independent of the device
                        // language, so casing rules that differ by locale, such as Turkish dotted
                        // i, do not apply.
                        Text(
                            text = title.uppercase(Locale.ROOT),
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = model.appearance.spacing.top.value())
                                .fillMaxWidth(),
                            color = AppColor.brown80,
                            style = previewTitleMedium
                        )
                    }
                }
            }
            // Top padding moves to the grid when there is no header: with no title the grid takes
            // the block's top spacing, otherwise a fixed 24.dp. Bottom padding is 8.dp plus the
            // block's bottom spacing, so a 16.dp bottom spacing gives 24.dp.
            constraintGrid(
                items = items(model),
                columns = 2,
                horizontalSpacing = 12.dp,
                topPadding = if (model.title == null) model.appearance.spacing.top.value() else 24.dp,
                bottomPadding = 8.dp + model.appearance.spacing.bottom.value(),
                verticalSpacing = 12.dp,
                appearance = model,
                idToAvoidConflictsWithMultipleConstraintGridsInSameList = model.id + model.state,
            ) {
                // it.second is the Product content built in items; the index in it.first is not
                // passed on.
                ProductCell(
                    it.second,
                    0.dp,
                    contentTracking,
                    model,
                    model.useEnvironmentalImages,
                    model.state != LazyContentBlockState.Loaded,
                    categoryIdTracking,
                    navigationParametersList,
                    favoriteStateFlow,
                    addToBasket,
                    toggleFavorite,
                    basketStateFlow
                )
            }
        }
    }
}

/**
 * Pairs each product with its list position, for example three products give cells indexed 0, 1
 * and 2. It sets no tracking information and passes 1 as the second GridCell argument for every
 * cell. An empty product list gives an empty grid.
 */
private fun items(model: ContentBlockProductRecommendations) =
    model.products.mapIndexed { index, (product, variant) ->
        GridCell(
            Pair(
                index,
                ContentBlockProductAssortment.Content.Product(
                    product = product,
                    selectedVariant = variant,
                    trackInformation = null
                )
            ),
            1
        )
    }
