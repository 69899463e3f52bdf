/*
 * Renders the basket screen for an empty basket as a full-size column that holds one lazy list.
 * Both screen composables build that list from shared LazyListScope helpers. The top items
 * (free-shipping banner and divider) come first. The recommendations variant then adds a
 * recommendations item, and both end with a spacer item and the bottom items (divider and
 * delivery/return accordion). Each helper appends items in call order, so reordering the calls
 * reorders the rows.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.domain.model.detailedPoduct.ProductRecommendations
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.screens.basket.common.FreeShippingView
import com.calsanix.ui.views.screens.checkout.common.DeliveryReturnSafetyAccordion
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

/**
 * The empty-basket screen without recommendations: the list holds the top items, the spacer item
 * and the bottom items, in that order.
 */
@Composable
fun EmptyBasketView(
    shipping: CheapestFreeShipping?,
    market: Market,
    basket: Basket,
    showInfoSheet: (InfoSheetType) -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A single lazy list holds every row, so the banner, dividers and accordion scroll
        // together.
        LazyColumn {
            basketTopItems(shipping, basket, market)
            // Pushes the bottom items down within the column
            item {
                Spacer(modifier = Modifier.weight(1f))
            }
            basketBottomItems(showInfoSheet)
        }
    }
}

/**
 * Same layout as EmptyBasketView, with one extra recommendations item between the top items and
 * the spacer; the flows, callbacks and title are handed to basketRecommendationsItem as given.
 */
@Composable
fun EmptyBasketWithRecommendationsView(
    shipping: CheapestFreeShipping?,
    market: Market,
    basket: Basket,
    showInfoSheet: (InfoSheetType) -> Unit,
    recommendations: ImmutableList<ProductRecommendations>,
    productCarouselNavigationParameters: ProductCarouselNavigationParameters,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (variantId: String, productTrackingInformation: ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    title: String
) {

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        LazyColumn {
            basketTopItems(shipping, basket, market)
            basketRecommendationsItem(
                recommendations,
                productCarouselNavigationParameters,
                basketStateFlow,
                addToBasket,
                favoriteStateFlow,
                toggleFavorite,
                title
            )
            // Pushes the bottom items down within the column
            item {
                Spacer(modifier = Modifier.weight(1f))
            }
            basketBottomItems(showInfoSheet)
        }
    }
}

/**
 * Adds two separate lazy items: a 29 dp spacer with a divider, then the delivery/return accordion,
 * which receives ScreenClass.Basket and the showInfoSheet callback.
 */
private fun LazyListScope.basketBottomItems(showInfoSheet: (InfoSheetType) -> Unit) {
    item {
        Spacer(modifier = Modifier.height(29.dp))
        // Padding comes before height, so the 1 dp height sets only the line's thickness and the
        // padding adds space around it; 29 spacer + 16 + 1 + 23 gives 69 dp of vertical space for
        // this item.
        Divider(
            color = AppColor.bottomNavigationLine,
            modifier = Modifier
                .padding(top = 16.dp, bottom = 23.dp)
                .padding(horizontal = 24.dp)
                .height(1.dp)
        )
    }
    item {
        // The background is applied before the padding, so the sand colour also fills the padded
        // area, including the 51 dp at the bottom.
        DeliveryReturnSafetyAccordion(
            Modifier
                .background(AppColor.sand20)
                .padding(start = 24.dp, end = 24.dp, bottom = 51.dp, top = 0.dp), ScreenClass.Basket, showInfoSheet
        )
    }
}

/**
 * Adds the free-shipping banner and a divider as two lazy items; shipping may be null and is
 * passed to FreeShippingView unchanged.
 */
private fun LazyListScope.basketTopItems(shipping: CheapestFreeShipping?, basket: Basket, market: Market) {
    item {
        // The full-width Box centres the banner horizontally, whatever width the banner takes.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            FreeShippingView(shipping, basket, market)
        }
    }
    item {
        Spacer(modifier = Modifier.height(19.dp))
        // Uses the same modifier order as the bottom divider: 19 dp spacer + 26 + 1 + 20 gives 66
        // dp between the banner and the next item.
        Divider(
            color = AppColor.bottomNavigationLine,
            modifier = Modifier
                .padding(top = 26.dp, bottom = 20.dp)
                .padding(horizontal = 24.dp)
                .height(1.dp)
        )
    }
}
