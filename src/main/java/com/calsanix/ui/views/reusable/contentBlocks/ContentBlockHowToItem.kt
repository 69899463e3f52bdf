/*
 * Renders a content block as a lazy-list item through ContentBlockHowToView, forwarding only
 * navigateToContent; the block must be a ContentBlockHowTo, since the cast in invoke throws
 * ClassCastException otherwise.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockHowTo

class ContentBlockHowToItem(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockHowToView(
            model as ContentBlockHowTo,
            navigationParameters.navigateToContent
        )
    }
}
