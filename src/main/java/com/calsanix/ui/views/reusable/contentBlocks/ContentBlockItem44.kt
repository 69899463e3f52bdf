/*
 * Renders a block holding two images in a lazy list. The model is cast, and no other inputs are
 * needed.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoImages

// Lazy list item rendering a ContentBlockTwoImages block
internal class ContentBlockItem44(private val model: ContentBlock) {
    @Composable
    fun Item(item: LazyItemScope) {
        // Only a ContentBlockTwoImages is accepted; other subtypes throw ClassCastException.
        ContentBlockTwoImagesView(model = model as ContentBlockTwoImages)
    }
}
