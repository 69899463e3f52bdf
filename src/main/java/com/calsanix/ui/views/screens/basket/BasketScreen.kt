/*
 * Shows the basket and routes what the user does there. BasketScreen turns the view model's flows
 * into Compose state and listens for one-off events. It passes that data and the view-model
 * callbacks to BasketContent. BasketContent shows either the empty-basket view or a scrolling list
 * above a checkout button. The list holds shipping progress, line items, costs, payment methods,
 * recommendations and FAQ. Guest checks read the user manager's current state when an action
 * happens, so guests go to login or favorite onboarding and the view model is not called.
 * basketRecommendationsItem adds one carousel per recommendation list and fills in basket tracking
 * when a carousel supplies none.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.detailedPoduct.ProductRecommendations
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.basket.common.FreeShippingView
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarousel
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The basket: its line items (quantity, remove, swipe to favorites), free-shipping progress,
 * costs, payment methods and the way to checkout; an empty basket shows recommendations.
 */
@Composable
fun BasketScreen(
    mainViewModel: MainViewModel,
    viewModel: BasketViewModel,
    navigator: DestinationsNavigator,
) {
    // Keyed on navigator, so the lambdas are rebuilt only when the navigator instance changes.
    // Children get the same parameter object across recompositions. The data class compares
    // lambdas by reference, so a new instance would never equal the old one.
    val navigationParameters = remember(navigator) { BasketScreenNavigationParameters(navigator) }
    val productCarouselNavigationParameters = remember(navigator) { ProductCarouselNavigationParameters(navigator) }

    // Each collectAsState subscribes to one StateFlow, and every new value recomposes this screen
    // and the content below it.
    val basket by viewModel.basket.collectAsState()
    val shippingState by viewModel.shippingState.collectAsState()
    val makeFavoriteState by viewModel.makeFavoriteState.collectAsState()
    val paymentServiceProvider by viewModel.paymentServiceProvider.collectAsState()
    val adyenPaymentMethods by viewModel.adyenPaymentMethods.collectAsState()
    val recommendations by viewModel.recommendations.collectAsState()

    // This is a lambda, not a captured value, so the anonymous flag is read when an action fires.
    // A login after the last recomposition is still seen. A null user counts as not anonymous.
    val isAnonymous = { mainViewModel.userManager.state.value.user?.isAnonymous == true }

    // The constant key starts this collector once when the screen enters composition and cancels
    // it when the screen leaves. collectLatest cancels an event still being handled if a newer one
    // arrives.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                // Anonymous users go to the login options. Everyone else, including a null user,
                // goes straight to checkout.
                BasketViewEvent.OpenCheckout -> if (isAnonymous()) {
                    navigationParameters.navigateToLoginOptions()
                } else {
                    navigationParameters.navigateToCheckout()
                }
            }
        }
    }

    ContentInset(
        modifier = Modifier.background(AppColor.sand10),
        mainViewModel = mainViewModel,
    ) {
        // movingVariantSkus holds the SKUs whose move to favorites is in progress. The basket and
        // favorite StateFlows are passed as flows, not snapshots, so the rows and carousels below
        // can read them directly.
        BasketContent(
            basket = basket,
            shippingState = shippingState,
            market = viewModel.market,
            paymentServiceProvider = paymentServiceProvider,
            adyenPaymentMethods = adyenPaymentMethods,
            recommendations = recommendations,
            movingVariantSkus = makeFavoriteState.variants,
            navigationParameters = navigationParameters,
            productCarouselNavigationParameters = productCarouselNavigationParameters,
            basketStateFlow = viewModel.basket,
            favoriteStateFlow = viewModel.favoriteManager.state,
            changeBasketQuantity = viewModel::changeBasketQuantity,
            removeLineItem = viewModel::removeLineItem,
            makeFavorite = { variant ->
                // Guests are sent to favorite onboarding instead of moving the item.
                if (isAnonymous()) {
                    // The guest's favorite is built from the variant's SKU with kind
                    // FavoriteProduct and its last two fields null. makeFavoriteStart is not
                    // called, so the line item stays in the basket.
                    navigationParameters.navigateToFavoriteOnboarding(
                        IdentifiedFavorite(Favorite.FavoriteProduct, variant.sku, null, null),
                    )
                } else {
                    // For a signed-in user the view model starts the move, and the variant's SKU
                    // then appears in makeFavoriteState.variants.
                    viewModel.makeFavoriteStart(variant)
                }
            },
            cancelFavorite = viewModel::makeFavoriteCancel,
            isFavoriteSwipe = viewModel::isFavorite,
            addToBasket = viewModel::addToBasket,
            toggleFavorite = { favorite ->
                if (isAnonymous()) {
                    // Same guest rule as the swipe: the given favorite is handed to onboarding
                    // unchanged, and the view model is not called.
                    navigationParameters.navigateToFavoriteOnboarding(favorite)
                } else {
                    // A signed-in user's toggle goes to the view model, which changes the favorite
                    // directly.
                    viewModel.toggleFavorite(favorite)
                }
            },
            goToCheckout = viewModel::goToCheckout,
        )
    }
}

/**
 * Holds no state of its own: every value arrives as a parameter and every action leaves through a
 * callback. It can be previewed or driven with plain values and lambdas.
 */
@Suppress("LongParameterList")
@Composable
private fun BasketContent(
    basket: Basket,
    shippingState: ShippingState,
    market: Market,
    paymentServiceProvider: PaymentSettings.PaymentServiceProvider?,
    adyenPaymentMethods: ImmutableList<String>?,
    recommendations: ImmutableList<ProductRecommendations>,
    movingVariantSkus: ImmutableSet<String>,
    navigationParameters: BasketScreenNavigationParameters,
    productCarouselNavigationParameters: ProductCarouselNavigationParameters,
    basketStateFlow: StateFlow<Basket>,
    favoriteStateFlow: StateFlow<FavoriteState>,
    changeBasketQuantity: (LineItem, Int) -> Unit,
    removeLineItem: (LineItem) -> Unit,
    makeFavorite: (OldVariant) -> Unit,
    cancelFavorite: (OldVariant) -> Unit,
    isFavoriteSwipe: (OldVariant) -> Boolean,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    goToCheckout: () -> Unit,
) {
    // A basket whose count is 0 gets the empty view. The early return then skips the list, the
    // cost view and the checkout button entirely.
    if (basket.count() == 0) {
        EmptyBasketWithRecommendationsView(
            shipping = shippingState.cheapestShipping,
            market = market,
            basket = basket,
            showInfoSheet = navigationParameters.showInfoSheet,
            recommendations = recommendations,
            productCarouselNavigationParameters = productCarouselNavigationParameters,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            favoriteStateFlow = favoriteStateFlow,
            toggleFavorite = toggleFavorite,
            title = stringResource(R.string.basket_screen_title),
        )
        // Because of this return, nothing below is composed for an empty basket, so the checkout
        // button never appears without items.
        return
    }
    // The screen title is resolved once here and passed to basketRecommendationsItem, which tracks
    // the carousels under it.
    val title = stringResource(R.string.basket_screen_title)

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) lets the list take all the height left after the checkout button, so the
        // button stays pinned at the bottom while the list scrolls.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // The first item is the free-shipping progress, computed from the cheapest shipping
            // option and the current basket.
            item {
                FreeShippingView(
                    shipping = shippingState.cheapestShipping,
                    basket = basket,
                    market = market,
                )
            }
            // No key is passed, so Compose identifies each row by its index in lineItems. A row
            // shows its controls only while its SKU is in movingVariantSkus.
            items(basket.lineItems) { lineItem ->
                EditableBasketRowView(
                    lineItem = lineItem,
                    market = market,
                    changeBasketQuantity = changeBasketQuantity,
                    showProduct = navigationParameters.navigateToProduct,
                    removeLineItem = removeLineItem,
                    makeFavorite = makeFavorite,
                    cancelFavorite = cancelFavorite,
                    isFavoriteSwipe = isFavoriteSwipe,
                    favoriteStateFlow = favoriteStateFlow,
                    showControls = movingVariantSkus.contains(lineItem.sku),
                )
            }
            // The cost summary takes the shipping price from shippingState and passes null for
            // shippingFee and totalAmount.
            item {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
                    // BasketCostView gets the whole basket and market, so it can read the item
                    // costs and the currency from them.
                    BasketCostView(
                        basket = basket,
                        market = market,
                        shippingCost = shippingState.shippingPrice,
                        shippingFee = null,
                        totalAmount = null,
                    )
                }
            }
            item {
                // The payment methods list may be null, as may the provider; both are passed
                // through unchanged.
                PaymentMethodsView(
                    paymentServiceProvider = paymentServiceProvider,
                    paymentMethods = adyenPaymentMethods,
                )
            }
            // Recommendation carousels come after the payment methods, one lazy item per list. An
            // empty recommendations list adds nothing.
            basketRecommendationsItem(
                recommendations,
                productCarouselNavigationParameters,
                basketStateFlow,
                addToBasket,
                favoriteStateFlow,
                toggleFavorite,
                title,
            )
            // basketScreenFaq is a ready-made item content lambda, passed as a value rather than
            // written inline.
            item(content = basketScreenFaq)
        }
        // Checkout waits while an item is being moved to favorites.
        FilledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            titleRes = R.string.checkout_intro_title,
            isDark = true,
            isEnabled = movingVariantSkus.isEmpty(),
            horizontalPadding = 0.dp,
            onClick = goToCheckout,
        )
    }
}

/**
 * One product carousel per recommendation list of the basket; title is the screen title the
 * carousels are tracked under.
 */
internal fun LazyListScope.basketRecommendationsItem(
    recommendations: ImmutableList<ProductRecommendations>,
    productCarouselNavigationParameters: ProductCarouselNavigationParameters,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (variantId: String, productTrackingInformation: ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    title: String,
) {
    // One lazy item is added per recommendation in list order, with the carousel titled by the
    // recommendation's name.
    recommendations.forEach { recommendation ->
        item {
            // When the carousel passes null tracking, a default ActionTrackingInformation is built
            // from the screen title and the Basket track value, with its other six fields null.
            // The carousel's screen tracking uses the same title with ScreenClass.Basket.
            ProductCarousel(
                title = recommendation.name,
                products = recommendation.products,
                isLoading = false,
                basketStateFlow = basketStateFlow,
                useEnvironmentalImages = false,
                addToBasket = { sku, trackingInformation ->
                    addToBasket(
                        sku,
                        trackingInformation ?: ActionTrackingInformation(
                            title,
                            ScreenClass.Basket.trackValue,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                        ),
                    )
                },
                navigationParameters = productCarouselNavigationParameters,
                favoriteStateFlow = favoriteStateFlow,
                toggleFavorite = toggleFavorite,
                screenTracking = ScreenTrackingInformation(title, ScreenClass.Basket),
                trackingSystem = TrackingItemList.System(recommendation.trackingName),
                categoryIdTracking = null,
                contentTracking = null,
            )
        }
    }
}
