/*
 * Renders a content block as a lazy-list item through ContentBlockQuoteBoxView; invoke casts it to
 * ContentBlockQuoteBox, so any other subtype throws ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockQuoteBox

class ContentBlockQuoteBoxItem(
    private val model: ContentBlock
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockQuoteBoxView(model as ContentBlockQuoteBox)
    }
}
