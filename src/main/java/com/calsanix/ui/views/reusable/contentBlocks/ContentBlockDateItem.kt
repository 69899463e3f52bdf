/*
 * Wraps a date block as a lazy-list item lambda with no navigation, since the date view takes only
 * the block.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockDate

/**
 * The model must be a ContentBlockDate when the item is composed.
 */
internal fun ContentBlockDateItem(
    model: ContentBlock
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockDateView(
        model as ContentBlockDate
    )
}
