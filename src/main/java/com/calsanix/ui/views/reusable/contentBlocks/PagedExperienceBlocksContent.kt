/*
 * Draws a single page of a pager as a content block view. The blocks, market, pager state, basket
 * and favorite flows, and the callbacks are all captured once when the object is built. Each call
 * picks the block at the page index and passes the shared values through unchanged, so every page
 * sees the same basket, favorites and navigation handlers.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.reusable.ProductNavigation
import kotlinx.coroutines.flow.StateFlow

internal class PagedExperienceBlocksContent(
    private val contentBlocks: ContentBlocks,
    private val contentId: ContentId,
    private val market: Market,
    private val playVideosAutomatically: Boolean,
    private val pagerState: PagerState,
    private val productViewEvent: (ProductNavigation) -> Unit,
    private val navigationParameters: ContentBlockViewNavigationParameters,
    private val contentTracking: ContentTracking,
    private val basketStateFlow: StateFlow<Basket>,
    private val addToBasket: (variantId: String, action: ActionTrackingInformation?) -> Unit,
    private val favoriteStateFlow: StateFlow<FavoriteState>,
    private val toggleFavorite: (favorite: IdentifiedFavorite) -> Unit,
    private val categoryIdTracking: String?,
) {
    @Composable
    operator fun invoke(scope: PagerScope, index: Int) {
        ContentBlockView(
            model = contentBlocks.blocks[index],
            contentId = contentId,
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
            sourceName = categoryIdTracking,
        )
    }
}
