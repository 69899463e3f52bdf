/*
 * Draws one product card per lazy-list index by taking the (product, variant SKU) pair at that
 * index and passing it to ProductView together with the shared tracking, flows and callbacks. The
 * class has the same type as the item-content lambda that LazyListScope.items(count, ...) takes.
 * Every index the list passes must be below items.size, so the count given to the list has to
 * match the size of this list.
 */
package com.calsanix.ui.views.screens.productDetails.productCarousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.tracking.ScreenTrackingInformation
import kotlinx.coroutines.flow.StateFlow

/**
 * Item content for a lazy list of (product, prioritizedVariantSku) pairs; every item gets the same tracking,
 * flows and callbacks, and only the pair changes with the index.
 */
internal class ProductCarouselItemContent(
        private val items: List<Pair<ListingProduct, String>>,
        private val itemWidth: Dp,
        private val isLoading: Boolean,
        private val screenTracking: ScreenTrackingInformation?,
        private val contentTracking: ContentTracking?,
        private val categoryIdTracking: String?,
        private val title: String?,
        private val useEnvironmentalImages: Boolean,
        private val trackingSystem: TrackingItemList.System,
        private val navigationParameters: ProductCarouselNavigationParameters,
        private val basketStateFlow: StateFlow<Basket>,
        private val addToBasket: (String, ActionTrackingInformation?) -> Unit,
        private val favoriteStateFlow: StateFlow<FavoriteState>,
        private val toggleFavorite: (IdentifiedFavorite) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The LazyItemScope receiver of the function type arrives here as the scope parameter. It is
     * never read, so no item-scope modifiers are applied to the card.
     */
    @Composable
    override fun invoke(
            scope: LazyItemScope,
            index: Int
    ) {
        // An index outside items throws here; the second value of the pair chooses the variant
        // shown.
        val (listingProduct, prioritizedVariantSku) = items[index]

        // A null title becomes an empty string because ProductView takes a non-null title. The
        // same isLoading flag is passed for every index, so all cards show loading together. The
        // boolean useEnvironmentalImages is passed under the singular name useEnvironmentalImage.
        ProductView(
                product = listingProduct,
                prioritizedVariantSku = prioritizedVariantSku,
                itemWidth = itemWidth,
                isLoading = isLoading,
                screenTracking = screenTracking,
                contentTracking = contentTracking,
                categoryIdTracking = categoryIdTracking,
                title = title.orEmpty(),
                useEnvironmentalImage = useEnvironmentalImages,
                trackingSystem = trackingSystem,
                navigationParameters = navigationParameters,
                basketStateFlow = basketStateFlow,
                addToBasket = addToBasket,
                favoriteStateFlow = favoriteStateFlow,
                toggleFavorite = toggleFavorite
        )
    }
}
