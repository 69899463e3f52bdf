package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * A content block rendered as the body of one lazy list item.
 */
interface LazyListContentBlockItem {
    /**
     * Composable, so the block can emit its UI inside the item's scope.
     */
    @Composable
    fun invoke(scope: LazyItemScope)
}
