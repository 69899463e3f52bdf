/*
 * Turns a generic content block into a lazy-list item for a feature story preview list, which has
 * both content and content-search navigation.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryPreviewList

/**
 * Only the two content navigation callbacks are taken from the parameters; the cast runs when the
 * lambda is composed and throws for other block types.
 */
internal fun ContentBlockFeatureStoryPreviewListItem(
    model: ContentBlock,
    navigationParameters: ContentBlockViewNavigationParameters,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockFeatureStoryPreviewListView(
        model = model as ContentBlockFeatureStoryPreviewList,
        navigateToContent = navigationParameters.navigateToContent,
        navigateToContentSearch = navigationParameters.navigateToContentSearch,
    )
}
