/*
 * Opens favorite onboarding with the event's favorite, but only for FavoriteWhileOnboarding
 * events; others do nothing.
 */
package com.calsanix.ui.views.reusable.contentBlocks

fun navigateToFavoriteOnboardingOnEvent(event: ContentBlocksViewEvent, navigationParameters: ContentBlocksViewNavigationParameters) {
    if (event is ContentBlocksViewEvent.FavoriteWhileOnboarding) {
        navigationParameters.navigateToFavoriteOnboarding(event.favorite)
    }
}
