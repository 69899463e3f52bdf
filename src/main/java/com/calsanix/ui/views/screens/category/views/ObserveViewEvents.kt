/*
 * Suspends while collecting the view model's event flow and hands each event to handleViewEvent.
 * It returns only when the flow completes or the coroutine is cancelled.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.ui.views.screens.category.CategoryViewModel

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeViewEvents(
    viewModel: CategoryViewModel,
    navigationParameters: CategorySharedContentViewNavigationParameters,
) {
    viewModel.events.collectLatest { event ->
        navigationParameters.handleViewEvent(event)
    }
}
