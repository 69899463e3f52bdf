/*
 * Renders a content block as a lazy-list item through ContentBlockSimpleHeaderView, without
 * callbacks; invoke casts it to ContentBlockSimpleHeader, so any other subtype throws
 * ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockSimpleHeader

class ContentBlockSimpleHeaderItem(
    private val model: ContentBlock
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockSimpleHeaderView(model as ContentBlockSimpleHeader)
    }
}
