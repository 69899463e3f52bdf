/*
 * Renders a theme header block in a lazy list. It uses only the block itself, cast to
 * ContentBlockThemeHeader.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockThemeHeader

// Lazy list item rendering a ContentBlockThemeHeader block
internal class ContentBlockItem42(private val model: ContentBlock) {
    @Composable
    fun Item(item: LazyItemScope) {
        // Passing any block other than a ContentBlockThemeHeader makes this cast throw
        // ClassCastException.
        ContentBlockThemeHeaderView(model = model as ContentBlockThemeHeader)
    }
}
