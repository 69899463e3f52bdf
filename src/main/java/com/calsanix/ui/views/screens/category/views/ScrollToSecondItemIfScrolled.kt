package com.calsanix.ui.views.screens.category.views

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls back to the second item when the list has been scrolled past its first item.
 */
suspend fun scrollToSecondItemIfScrolled(listState: LazyListState) {
    // Index 0 counts as unscrolled, so a list already at the top is not moved.
    if (listState.firstVisibleItemIndex > 0) {
        listState.animateScrollToItem(1)
    }
}
