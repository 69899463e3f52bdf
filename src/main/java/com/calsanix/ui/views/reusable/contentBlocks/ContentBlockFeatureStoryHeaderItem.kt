/*
 * Turns a generic content block into a lazy-list item that shows a feature story header.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryHeader

/**
 * The cast runs only when the lambda is composed, throwing ClassCastException for any non-header
 * block.
 */
internal fun ContentBlockFeatureStoryHeaderItem(
    model: ContentBlock,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockFeatureStoryHeaderView(model as ContentBlockFeatureStoryHeader)
}
