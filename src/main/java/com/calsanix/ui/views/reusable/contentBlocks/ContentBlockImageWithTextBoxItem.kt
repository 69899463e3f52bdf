/*
 * Renders a content block as a lazy-list item through ContentBlockImageWithTextBoxView; invoke
 * casts it to ContentBlockImageWithTextBox, so any other subtype throws ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockImageWithTextBox

class ContentBlockImageWithTextBoxItem(
    private val model: ContentBlock
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockImageWithTextBoxView(model as ContentBlockImageWithTextBox)
    }
}
