/*
 * Renders a content block as a lazy-list item through ContentBlockGalleryStoryPreviewListView,
 * handing it both the navigateToContent and navigateToContentSearch callbacks from the navigation
 * parameters.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStoryPreviewList

class ContentBlockGalleryStoryPreviewListItem(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters,
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockGalleryStoryPreviewListView(
            model as ContentBlockGalleryStoryPreviewList,
            navigationParameters.navigateToContent,
            navigationParameters.navigateToContentSearch
        )
    }
}
