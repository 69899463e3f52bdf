/*
 * Shows a single product through ProductView with no carousel context: there is no variant SKU, no
 * loading, no screen, content or category tracking, and navigation parameters are empty. Only the
 * product, width, image choice, basket and favourite flows and their callbacks come from the
 * constructor. Tracking always uses the ProductsViewed system.
 */
package com.calsanix.ui.views.screens.productDetails.productCarousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import kotlinx.coroutines.flow.StateFlow

internal class ProductCarouselSubContent(
    private val product: ListingProduct,
    private val itemWidth: Dp,
    private val useEnvironmentalImages: Boolean,
    private val basketStateFlow: StateFlow<Basket>,
    private val addToBasket: (String, ActionTrackingInformation?) -> Unit,
    private val favoriteStateFlow: StateFlow<FavoriteState>,
    private val toggleFavorite: (IdentifiedFavorite) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new tracking system object is built on every composition, because it is not
        // remembered.
        val system = TrackingItemList.System(TrackingItemList.System.SpecificSystem.ProductsViewed)

        // The title is the same fixed literal for every product. addToBasket is wrapped in a
        // lambda that is remembered with the callback as its key. ProductView therefore gets the
        // same wrapper instance across recompositions until a different callback is supplied. The
        // wrapper only passes its two arguments on to that callback.
        ProductView(
            product = product,
            prioritizedVariantSku = null,
            itemWidth = itemWidth,
            isLoading = false,
            screenTracking = null,
            contentTracking = null,
            categoryIdTracking = null,
            title = "mock title",
            useEnvironmentalImage = useEnvironmentalImages,
            trackingSystem = system,
            navigationParameters = ProductCarouselNavigationParameters.Empty,
            basketStateFlow = basketStateFlow,
            addToBasket = remember(addToBasket) {
                { variantSku: String, tracking: ActionTrackingInformation? ->
                    addToBasket(variantSku, tracking)
                }
            },
            favoriteStateFlow = favoriteStateFlow,
            toggleFavorite = toggleFavorite
        )
    }
}
