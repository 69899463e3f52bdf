/*
 * Turns a DestinationsNavigator into the basket screen's five navigation callbacks. The primary
 * constructor accepts any lambdas. The secondary constructor fills each one with a single navigate
 * call to its destination, so callers invoke plain functions and never touch destinations
 * themselves.
 */
package com.calsanix.ui.views.screens.basket

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.ui.views.destinations.CheckoutScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs

/**
 * Every navigation action of the basket screen, so the screen only calls lambdas.
 */
data class BasketScreenNavigationParameters(
    val navigateToProduct: (OldProduct, OldVariant) -> Unit,
    val navigateToCheckout: () -> Unit,
    val navigateToLoginOptions: () -> Unit,
    val navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit,
    val showInfoSheet: (InfoSheetType) -> Unit,
) {

    /**
     * Product details open with the product's id and the chosen variant's SKU. The info sheet is
     * shown without a back button. Favorite onboarding receives the given favorite wrapped in its
     * nav args.
     */
    constructor(navigator: DestinationsNavigator) : this(
        navigateToProduct = { product, variant ->
            navigator.navigate(ProductDetailsScreenDestination(product.id, variant.sku))
        },
        navigateToCheckout = { navigator.navigate(CheckoutScreenDestination) },
        // Guests choose to log in or continue as guest before checkout.
        navigateToLoginOptions = {
            navigator.navigate(WelcomeLoginOptionsScreenDestination(WelcomeLoginOptionsType.Basket))
        },
        navigateToFavoriteOnboarding = {
            navigator.navigate(FavoriteOnboardingScreenDestination(FavoriteOnboardingScreenNavArgs(it)))
        },
        showInfoSheet = {
            navigator.navigate(InfoSheetScreenDestination(showWithBackButton = false, infoSheetType = it))
        },
    )
}
