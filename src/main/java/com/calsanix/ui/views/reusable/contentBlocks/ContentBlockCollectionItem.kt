/*
 * Renders a content block as a lazy-list item through ContentBlockCollectionView, passing on only
 * navigateToContent from the navigation parameters; the block must be a ContentBlockCollection, or
 * the cast in invoke throws ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockCollection

class ContentBlockCollectionItem(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockCollectionView(
            model as ContentBlockCollection,
            navigationParameters.navigateToContent
        )
    }
}
