/*
 * Renders a content block as a lazy-list item through ContentBlockImageView; invoke casts it to
 * ContentBlockImage, so any other subtype throws ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockImage

class ContentBlockImageItem(
    private val model: ContentBlock
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockImageView(model as ContentBlockImage)
    }
}
