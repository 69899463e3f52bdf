/*
 * Turns a generic content block into a lazy-list item that shows the front page header.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockFrontPageHeader

/**
 * The cast runs only when the lambda is composed, throwing ClassCastException for any other block
 * type.
 */
internal fun ContentBlockFrontPageHeaderItem(
    model: ContentBlock,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockFrontPageHeaderView(model as ContentBlockFrontPageHeader)
}
