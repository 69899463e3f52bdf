/*
 * Finds the disclaimer page, if any, for the screen a navigation config points at, by matching its
 * destination object against eight known screens.
 */
package com.calsanix.extensions.domain

import com.calsanix.domain.model.disclaimer.DisclaimerPage
import com.calsanix.ui.views.destinations.AnonymousProfileScreenDestination
import com.calsanix.ui.views.destinations.BasketScreenDestination
import com.calsanix.ui.views.destinations.BrowseCategoriesScreenDestination
import com.calsanix.ui.views.destinations.CheckoutScreenDestination
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.NewsScreenDestination
import com.calsanix.ui.views.destinations.ProfileScreenDestination
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.global.navigation.SimpleScreenConfig

/**
 * Returns null for every other destination, so those screens get no disclaimer page.
 */
fun SimpleScreenConfig.getDisclaimerPageFromRoute(): DisclaimerPage? =
    when (destination) {
        FrontPageScreenDestination -> DisclaimerPage.FrontPage
        AnonymousProfileScreenDestination -> DisclaimerPage.AnonymousProfile
        ProfileScreenDestination -> DisclaimerPage.Profile
        NewsScreenDestination -> DisclaimerPage.News
        // The welcome login options screen counts as the onboarding page.
        WelcomeLoginOptionsScreenDestination -> DisclaimerPage.OnBoarding
        BrowseCategoriesScreenDestination -> DisclaimerPage.BrowseCategories
        // The basket screen maps to the Shop page, while checkout has its own page.
        BasketScreenDestination -> DisclaimerPage.Shop
        CheckoutScreenDestination -> DisclaimerPage.Checkout
        else -> null
    }
