/*
 * Renders a link block in a lazy list. It casts the model to ContentBlockLink and forwards the
 * navigateToContent callback taken from the navigation parameters.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockLink

// Lazy list item rendering a ContentBlockLink block
internal class ContentBlockItem4(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // The cast has no fallback: a block of any other type throws ClassCastException during
        // composition.
        ContentBlockLinkView(
            model = model as ContentBlockLink,
            navigateToContent = navigationParameters.navigateToContent
        )
    }
}
