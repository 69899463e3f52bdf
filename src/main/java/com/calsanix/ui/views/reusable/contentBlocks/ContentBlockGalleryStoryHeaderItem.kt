/*
 * Turns a generic content block into a lazy-list item that shows a gallery story header.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStoryHeader

/**
 * The cast runs only when the lambda is composed, throwing ClassCastException for any non-header
 * block.
 */
internal fun ContentBlockGalleryStoryHeaderItem(
    model: ContentBlock,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockGalleryStoryHeaderView(model as ContentBlockGalleryStoryHeader)
}
