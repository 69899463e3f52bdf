/*
 * Turns a generic content block into a lazy-list item that shows experience hints.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceHints

/**
 * The cast runs only when the lambda is composed, and throws ClassCastException if the block is
 * not ContentBlockExperienceHints.
 */
internal fun ContentBlockExperienceHintsItem(
    model: ContentBlock,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockExperienceHintsView(model as ContentBlockExperienceHints)
}
