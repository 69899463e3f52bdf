/*
 * Turns a generic content block into a lazy-list item that shows a feature story's intro text.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryIntroText

/**
 * The cast runs only when the lambda is composed, throwing ClassCastException for any other block
 * type.
 */
internal fun ContentBlockFeatureStoryIntroTextItem(
    model: ContentBlock,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockFeatureStoryIntroTextView(model as ContentBlockFeatureStoryIntroText)
}
