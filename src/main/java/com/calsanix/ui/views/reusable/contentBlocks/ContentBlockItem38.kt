/*
 * Shows a teaser text block in a lazy list. It narrows the generic model to ContentBlockTeaserText
 * and passes along the navigateToContent callback from the shared navigation parameters.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockTeaserText

// Lazy list item rendering a ContentBlockTeaserText block
internal class ContentBlockItem38(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // The callback is read from navigationParameters on each composition. A model of the wrong
        // subtype throws ClassCastException here.
        ContentBlockTeaserTextView(
            model = model as ContentBlockTeaserText,
            navigateToContent = navigationParameters.navigateToContent
        )
    }
}
