/*
 * Turns a generic content block into a lazy-list item for a feature story that can open other
 * content.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStory

/**
 * Only navigateToContent is taken from the navigation parameters; the cast fails at composition
 * time for other block types.
 */
internal fun ContentBlockFeatureStoryItem(
    model: ContentBlock,
    navigationParameters: ContentBlockViewNavigationParameters,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockFeatureStoryView(model as ContentBlockFeatureStory, navigationParameters.navigateToContent)
}
