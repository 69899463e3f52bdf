/*
 * Renders an event footer block in a lazy list. It narrows the generic model to
 * ContentBlockEventFooter and passes it on directly.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockEventFooter

// Lazy list item rendering a ContentBlockEventFooter block
internal class ContentBlockItem48(private val model: ContentBlock) {
    @Composable
    fun Item(item: LazyItemScope) {
        // This cast has no fallback; a non-footer block throws ClassCastException during
        // composition.
        ContentBlockEventFooterView(model = model as ContentBlockEventFooter)
    }
}
