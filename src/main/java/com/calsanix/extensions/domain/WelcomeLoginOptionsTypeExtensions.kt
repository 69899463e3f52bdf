/*
 * Maps each welcome/login entry point to navigation options for when the flow ends. Three
 * exhaustive when blocks pick the route to pop back to, the route to navigate to, and whether the
 * popped route is kept. The last choice is inverted into the inclusive flag. Adding a new
 * WelcomeLoginOptionsType value forces a branch in all three blocks.
 */
package com.calsanix.extensions.domain

import com.calsanix.domain.managers.user.CustomNavigationOptions
import com.calsanix.domain.managers.user.INavigationOptions
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.ui.views.destinations.BasketScreenDestination
import com.calsanix.ui.views.destinations.CheckoutScreenDestination
import com.calsanix.ui.views.destinations.EditBasketScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.ProfileScreenDestination

fun WelcomeLoginOptionsType.createNavigationOptions(): INavigationOptions {
    // The profile, basket, checkout and edit-basket entries pop to their matching screen route.
    // Both favourite onboarding types and plain onboarding pass null.
    val popUpToRoute = when (this) {
        WelcomeLoginOptionsType.Onboarding -> null
        WelcomeLoginOptionsType.CreateFromProfile, WelcomeLoginOptionsType.LoginFromProfile -> {
            ProfileScreenDestination.route
        }

        WelcomeLoginOptionsType.FavoriteProductOnboarding,
        WelcomeLoginOptionsType.FavoriteContentOnboarding,
        -> {
            null
        }
        WelcomeLoginOptionsType.Basket -> BasketScreenDestination.route
        WelcomeLoginOptionsType.OnBoardingFromCheckout -> CheckoutScreenDestination.route
        WelcomeLoginOptionsType.OnBoardingFromEditBasket -> EditBasketScreenDestination.route
    }

    // Checkout and edit-basket entries finish on the same route they pop to. Profile, basket and
    // plain onboarding finish on the front page, and favourite onboarding finishes on its own
    // screen.
    val onDoneDestination = when (this) {
        WelcomeLoginOptionsType.Onboarding,
        WelcomeLoginOptionsType.CreateFromProfile,
        WelcomeLoginOptionsType.LoginFromProfile,
        WelcomeLoginOptionsType.Basket,
        -> {
            FrontPageScreenDestination.route
        }

        WelcomeLoginOptionsType.FavoriteProductOnboarding,
        WelcomeLoginOptionsType.FavoriteContentOnboarding,
        -> {
            FavoriteOnboardingScreenDestination.route
        }
        WelcomeLoginOptionsType.OnBoardingFromCheckout -> CheckoutScreenDestination.route
        WelcomeLoginOptionsType.OnBoardingFromEditBasket -> EditBasketScreenDestination.route
    }

    // This is true only for the four entries that do not end on the front page. Every entry that
    // ends on the front page gets false.
    val saveStateInPopup = when (this) {
        WelcomeLoginOptionsType.FavoriteProductOnboarding,
        WelcomeLoginOptionsType.FavoriteContentOnboarding,
        WelcomeLoginOptionsType.OnBoardingFromCheckout,
        WelcomeLoginOptionsType.OnBoardingFromEditBasket,
        -> {
            true
        }

        WelcomeLoginOptionsType.Onboarding,
        WelcomeLoginOptionsType.CreateFromProfile,
        WelcomeLoginOptionsType.LoginFromProfile,
        WelcomeLoginOptionsType.Basket,
        -> {
            false
        }
    }
    // Example: Basket gives popUpTo = basket route, navigateTo = front page and inclusive = true.
    // OnBoardingFromCheckout gives the checkout route for both popUpTo and navigateTo, with
    // inclusive = false.
    return CustomNavigationOptions(
        popUpTo = popUpToRoute,
        navigateTo = onDoneDestination,
        inclusive = !saveStateInPopup,
    )
}
