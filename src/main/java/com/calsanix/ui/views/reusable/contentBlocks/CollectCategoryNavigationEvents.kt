/*
 * Collects the view model's events and hands each one to the category navigation check.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import kotlinx.coroutines.flow.collectLatest

suspend fun collectCategoryNavigationEvents(
    viewModel: ContentBlocksViewViewModel,
    navigationParameters: ContentBlocksViewNavigationParameters
) {
    // Returns only when the events flow completes or the calling coroutine is cancelled.
    viewModel.events.collectLatest { event ->
        navigateToCategoryOnEvent(event, navigationParameters)
    }
}
