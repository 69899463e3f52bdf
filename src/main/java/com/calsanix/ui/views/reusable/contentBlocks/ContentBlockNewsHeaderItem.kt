/*
 * Renders a content block as a lazy-list item through ContentBlockNewsHeaderView, without
 * callbacks; invoke casts it to ContentBlockNewsHeader, so any other subtype throws
 * ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockNewsHeader

class ContentBlockNewsHeaderItem(
    private val model: ContentBlock,
): LazyListContentBlockItem{
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockNewsHeaderView(model as ContentBlockNewsHeader)
    }
}
