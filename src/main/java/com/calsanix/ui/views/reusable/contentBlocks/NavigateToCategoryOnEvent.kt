/*
 * Navigates to a category only for NavigateToCategoryAndDismiss events and ignores all others.
 */
package com.calsanix.ui.views.reusable.contentBlocks

fun navigateToCategoryOnEvent(
    event: ContentBlocksViewEvent,
    navigationParameters: ContentBlocksViewNavigationParameters
) {
    if (event is ContentBlocksViewEvent.NavigateToCategoryAndDismiss) {
        // Passes both the event's category id and content id.
        navigationParameters.navigateToCategory(event.categoryId, event.contentId)
    }
}
