/*
 * Renders a content block as a lazy-list item through ContentBlockHeaderView, with no callbacks;
 * the cast in invoke throws ClassCastException unless the block is a ContentBlockHeader.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockHeader

class ContentBlockHeaderItem(
    private val model: ContentBlock
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockHeaderView(model as ContentBlockHeader)
    }
}
