/*
 * Turns a generic content block into a lazy-list item for a campaign product focus. The returned
 * lambda casts the block and takes the product, energy label, variant picker, eco-part and info
 * sheet navigation callbacks from the shared navigation parameters. It forwards them, along with
 * the basket, favorite and tracking inputs, to ContentBlockCampaignProductFocusView. Favorite
 * state is collected here during composition, while the basket flow is passed on still as a flow.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockCampaignProductFocus
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import kotlinx.coroutines.flow.StateFlow

/**
 * Nothing runs until the returned lambda is composed. At that point the cast throws
 * ClassCastException for any other block type. collectAsState subscribes to favoriteStateFlow, so
 * each new FavoriteState recomposes the item with the latest value. addToBasket and toggleFavorite
 * are forwarded unchanged, so the view decides when they are invoked.
 */
internal fun ContentBlockCampaignProductFocusItem(
    model: ContentBlock,
    navigationParameters: ContentBlockViewNavigationParameters,
    favoriteStateFlow: StateFlow<FavoriteState>,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (baseVariantId: String, information: ActionTrackingInformation) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking,
    categoryIdTracking: String,
): @Composable LazyItemScope.() -> Unit = {
    val data = model as ContentBlockCampaignProductFocus
    val navigateToProduct = navigationParameters.navigateToProduct
    val navigateToEnergyLabel = navigationParameters.navigateToEnergyLabel
    val navigateToVariantPicker = navigationParameters.navigateToVariantPicker
    val favoriteState = favoriteStateFlow.collectAsState().value

    ContentBlockCampaignProductFocusView(
        model = data,
        navigateToProduct = navigateToProduct,
        navigateToEnergyLabel = navigateToEnergyLabel,
        navigateToProductEcoPartInformation = navigationParameters.navigateToProductEcoPartInformation,
        navigateToInfoSheet = navigationParameters.navigateToInfoSheet,
        basketStateFlow = basketStateFlow,
        addToBasket = addToBasket,
        navigateToVariantPicker = navigateToVariantPicker,
        toggleFavorite = toggleFavorite,
        contentTracking = contentTracking,
        categoryIdTracking = categoryIdTracking,
        favoriteState = favoriteState,
    )
}
