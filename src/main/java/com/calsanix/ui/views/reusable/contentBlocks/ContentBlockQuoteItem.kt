/*
 * Renders a content block as a lazy-list item through ContentBlockQuoteView; invoke casts it to
 * ContentBlockQuote, so any other subtype throws ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockQuote

class ContentBlockQuoteItem(
    private val model: ContentBlock
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockQuoteView(model as ContentBlockQuote)
    }
}
