/*
 * Renders the editable basket screen. EditBasketScreen collects basket, shipping, payment and
 * favorite state from BasketViewModel as Compose state and builds remembered callbacks that call
 * either the view model or the navigator. It hands all of these to EditBasketContent. That
 * composable shows either the empty-basket view, which schedules a delayed dismissal, or a lazy
 * list of info, shipping, line-item and payment items above a footer. Two effects run for the
 * screen's lifetime: one passes view model events to OpenCheckoutHandler, the other tracks whether
 * the user is anonymous, which decides how making a favorite starts.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.screens.basket.BasketViewModel
import com.calsanix.ui.views.screens.basket.EmptyBasketView
import com.calsanix.ui.views.screens.basket.ShippingState
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs
import com.calsanix.ui.views.screens.main.MainViewModel

import java.util.Timer
import kotlin.concurrent.timerTask

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Takes all data as parameters and reports every user action through the passed lambdas; its only
 * local state is a coroutine scope and the latest basket, both used by the empty-basket timer.
 */
@Composable
private fun EditBasketContent(
    basket: Basket,
    shippingState: ShippingState,
    market: Market,
    paymentServiceProvider: PaymentSettings.PaymentServiceProvider?,
    adyenPaymentMethods: ImmutableList<String>?,
    changeBasketQuantity: (LineItem, Int) -> Unit,
    navigateToProduct: (OldProduct, OldVariant) -> Unit,
    removeLineItem: (LineItem) -> Unit,
    makeFavorite: (OldVariant) -> Unit,
    cancelFavorite: (OldVariant) -> Unit,
    isFavoriteSwipe: (OldVariant) -> Boolean,
    dismiss: () -> Unit,
    showInfoSheet: (InfoSheetType) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    movingVariantSkus: ImmutableSet<String>,
) {
    // The Timer callback runs on the Timer's own thread, so launching in this scope moves the
    // basket check and the dismiss call onto the scope's dispatcher.
    val coroutineScope = rememberCoroutineScope()
    // Lets the timer read the basket from the latest recomposition instead of the one captured
    // with the lambda; if an item is added during the 4000 ms wait, the count is above zero and
    // the screen stays.
    val currentBasket by rememberUpdatedState(basket)
    // The lambda is keyed on basket, but its timer checks whatever basket is current when the
    // timer fires.
    val startEmptyBasketTimer = remember(basket, coroutineScope, dismiss) {
        {
            // Each call creates a new java.util.Timer that fires once after 4000 ms; the scheduled
            // task is not cancelled when the basket refills, so the count check inside is what
            // prevents the dismissal.
            Timer().schedule(
                timerTask {
                    coroutineScope.launch {
                        // The count of the current basket is checked again after the delay, so
                        // dismissal happens only if it is still empty and the scope was not
                        // cancelled.
                        if (currentBasket.count() == 0) {
                            dismiss()
                        }
                    }
                },
                4000
            )
        }
    }

    CompositionLocalProvider(
        LocalContentColor provides AppColor.brown80,
    ) {

        // Branches on the basket passed in for this composition, while the timer reads
        // currentBasket; both hold the same value until the next recomposition.
        if (basket.count() == 0) {
            EmptyBasketView(
                shippingState.cheapestShipping,
                market,
                basket,
                showInfoSheet
            )
            // This runs once each time the basket becomes empty, not on every recomposition, so
            // only one Timer is scheduled per empty period.
            LaunchedEffect(Unit) { startEmptyBasketTimer() }
        } else {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The weight lets the list take the remaining height, so the divider and footer
                // stay at the bottom of the Column.
                LazyColumn(
                    modifier = Modifier.weight(1.0f)
                ) {
                    // Each entry wraps a row object and calls its Content inside with; the info
                    // and shipping rows come first and payment methods come last.
                    item { with(EmptyBasketInfoItem(basket)) { Content() } }
                    item { with(FreeShippingItem(shippingState, basket, market)) { Content() } }
                    // The index is ignored and no key is given, so the lazy list identifies each
                    // line item by its position.
                    basket.lineItems.forEachIndexed { _, lineItem ->
                        item {
                            with(EditableBasketRowItem(
                                lineItem,
                                market,
                                changeBasketQuantity,
                                navigateToProduct,
                                removeLineItem,
                                makeFavorite,
                                cancelFavorite,
                                isFavoriteSwipe,
                                favoriteStateFlow,
                                movingVariantSkus,
                            )) { Content() }
                        }
                    }
                    item { with(PaymentMethodsItem(paymentServiceProvider, adyenPaymentMethods)) { Content() } }
                }
                SgDivider()
                // any() is true while at least one variant is being moved to favorites, and the
                // footer receives that as a flag.
                EditBasketFooter(basket, market, shippingState, movingVariantSkus.any(), dismiss)
            }
        }

    }
}

/**
 * Wires the view models and navigator into EditBasketContent; each callback is wrapped in remember
 * keyed on the navigator or view model, so the content receives the same lambda instances across
 * recompositions.
 */
@Composable
fun EditBasketScreen(
    mainViewModel: MainViewModel,
    viewModel: BasketViewModel,
    navigator: DestinationsNavigator,
) {
    // Kept as State and read through basket.value at the call site, unlike the delegated
    // makeFavoriteState; either way a new emission recomposes this scope.
    val basket = viewModel.basket.collectAsState()
    val makeFavoriteState by viewModel.makeFavoriteState.collectAsState()

    var isAnonymous by remember { mutableStateOf(true) }
    // Keyed on a constant, so the collector starts once and lives as long as the composable;
    // collectLatest cancels the handling of an earlier event when a newer one arrives.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            OpenCheckoutHandler(mainViewModel, navigator).handle(event)
        }
    }
    LaunchedEffect(true) {
        mainViewModel.userManager.state.collectLatest {
            // A missing user counts as anonymous. The flag starts as true until the first state
            // arrives.
            isAnonymous = it.user?.isAnonymous ?: true
        }
    }

    ContentInset(
        mainViewModel = mainViewModel,
        statusBarInset = true,
        navigationBarInset = false,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Closing navigates up one step, while the empty-basket timer and the footer use the
            // dismiss action below.
            DismissibleTopBar(
                titleRes = R.string.edit_bag,
                onCloseClick = remember(navigator) { { navigator.navigateUp() } }
            )
            EditBasketContent(
                basket = basket.value,
                shippingState = viewModel.shippingState.collectAsState().value,
                market = viewModel.market,
                paymentServiceProvider = viewModel.paymentServiceProvider.collectAsState().value,
                adyenPaymentMethods = viewModel.adyenPaymentMethods.collectAsState().value,
                changeBasketQuantity = remember(viewModel) {
                    // The bound method reference is created again only if a different view model
                    // instance is passed.
                    viewModel::changeBasketQuantity
                },
                navigateToProduct = remember(navigator) {
                    { product, variant ->
                        navigator.navigate(
                            ProductDetailsScreenDestination(
                                product.id,
                                variant.sku,
                            )
                        )
                    }
                },
                removeLineItem = remember(viewModel) {
                    viewModel::removeLineItem
                },
                makeFavorite = remember(navigator, viewModel) {
                    { variant ->
                        if (isAnonymous) {
                            // isAnonymous is read through its MutableState when the lambda runs,
                            // so the remember keys need not include it. Anonymous users are sent
                            // to onboarding with a product favorite for this SKU instead of
                            // starting the move.
                            val favorite = IdentifiedFavorite(Favorite.FavoriteProduct, variant.sku, null, null)
                            navigator.navigate(FavoriteOnboardingScreenDestination(FavoriteOnboardingScreenNavArgs(favorite)))
                        } else {
                            viewModel.makeFavoriteStart(variant)
                        }
                    }
                },
                cancelFavorite = remember(viewModel) {
                    {
                        viewModel.makeFavoriteCancel(it)
                        // The regret event is tracked after the cancel call, using the screen
                        // title and type from the view model's tracking information.
                        Tracking.regretMoveToFavorites(viewModel.actionTrackingInformation.screenTitle, viewModel.actionTrackingInformation.screenType)
                    }
                },
                isFavoriteSwipe = remember(viewModel) {
                    viewModel::isFavorite
                },
                dismiss = remember(navigator) {
                    // This one action instance serves both the empty-basket timer and the footer,
                    // so both leave the screen the same way.
                    PopBackStackFirstAction(navigator)
                },
                showInfoSheet = remember(navigator) {
                    { navigator.navigate(InfoSheetScreenDestination(showWithBackButton = false, infoSheetType = it)) }
                },
                favoriteStateFlow = viewModel.favoriteManager.state,
                movingVariantSkus = makeFavoriteState.variants,
            )
        }
    }
}
