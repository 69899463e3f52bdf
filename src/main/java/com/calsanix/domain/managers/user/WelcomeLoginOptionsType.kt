/*
 * Enumerates eight fixed cases, such as onboarding, profile, basket and checkout flows, without
 * data or behavior.
 */
package com.calsanix.domain.managers.user

enum class WelcomeLoginOptionsType {
    Onboarding,
    FavoriteProductOnboarding,
    FavoriteContentOnboarding,
    CreateFromProfile,
    LoginFromProfile,
    Basket,
    OnBoardingFromCheckout,
    OnBoardingFromEditBasket
}
