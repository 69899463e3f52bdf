/*
 * Draws a pair of links in a lazy list. It casts the generic block to ContentBlockTwoLinks and
 * forwards the shared navigateToContent callback.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoLinks

// Lazy list item rendering a ContentBlockTwoLinks block
internal class ContentBlockItem45(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // The single navigateToContent callback is handed to the view for both links. A block of
        // the wrong type fails here with ClassCastException.
        ContentBlockTwoLinksView(
            model = model as ContentBlockTwoLinks,
            navigateToContent = navigationParameters.navigateToContent
        )
    }
}
