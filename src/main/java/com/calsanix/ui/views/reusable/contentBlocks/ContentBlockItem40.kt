/*
 * Renders a plain text block in a lazy list. It casts the stored model and needs no callbacks.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockText

// Lazy list item rendering a ContentBlockText block
internal class ContentBlockItem40(private val model: ContentBlock) {
    @Composable
    fun Item(item: LazyItemScope) {
        // The cast requires a ContentBlockText; other ContentBlock subtypes throw
        // ClassCastException.
        ContentBlockTextView(model = model as ContentBlockText)
    }
}
