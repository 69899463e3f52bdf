/*
 * Wraps a content teaser block as a lazy-list item lambda, giving its view only the content
 * navigation callback from the shared parameters.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockContentTeaser

/**
 * The caller must pass a ContentBlockContentTeaser, because the unchecked-type cast inside the
 * lambda throws ClassCastException otherwise.
 */
internal fun ContentBlockContentTeaserItem(
    model: ContentBlock,
    navigationParameters: ContentBlockViewNavigationParameters
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockContentTeaserView(
        model as ContentBlockContentTeaser,
        navigationParameters.navigateToContent
    )
}
