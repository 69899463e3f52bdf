/*
 * Turns a generic content block into a lazy-list item that shows a feature story footer.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryFooter

/**
 * The cast runs only when the lambda is composed, throwing ClassCastException for any non-footer
 * block.
 */
internal fun ContentBlockFeatureStoryFooterItem(
    model: ContentBlock,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockFeatureStoryFooterView(model as ContentBlockFeatureStoryFooter)
}
