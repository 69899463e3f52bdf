/*
 * Routes view-model events to navigation callbacks. Only FavoriteWhileOnboarding is handled,
 * passing its favorite to navigateToFavoriteOnboarding, and every other event is ignored.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.ui.views.screens.category.CategoryViewModel

internal fun CategorySharedContentViewNavigationParameters.handleViewEvent(event: CategoryViewModel.CategoryViewEvent) {
    when (event) {
        is CategoryViewModel.CategoryViewEvent.FavoriteWhileOnboarding -> {
            navigateToFavoriteOnboarding(event.favorite)
        }
        else -> {
            // Do nothing
        }
    }
}
