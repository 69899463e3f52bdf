/*
 * Renders a content block as a lazy-list item through ContentBlockPreviewListView, forwarding both
 * navigateToContent and navigateToContentSearch from the navigation parameters.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockPreviewList

class ContentBlockPreviewListItem(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockPreviewListView(
            model as ContentBlockPreviewList,
            navigationParameters.navigateToContent,
            navigationParameters.navigateToContentSearch
        )
    }
}
