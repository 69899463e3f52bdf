package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.calsanix.domain.model.contentBlocks.reusable.ILazyContentBlock

/**
 * Adds one list item for a lazily populated block and reports it through onShow each time the item
 * is shown or the block's state changes, so the block can be populated while visible.
 */
fun LazyListScope.lazyContentBlockItem(
    model: ILazyContentBlock,
    onShow: (ILazyContentBlock) -> Unit,
    content: @Composable LazyItemScope.() -> Unit
) {
    item {
        // Keyed on id and state, so onShow runs again when the state changes, or when the item is
        // composed again after scrolling back.
        LaunchedEffect(model.id, model.state) {
            onShow(model)
        }
        // The content is shown at once; it doesn't wait for onShow.
        content()
    }
}
