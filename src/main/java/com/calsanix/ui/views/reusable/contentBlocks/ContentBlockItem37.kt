/*
 * Renders a recipe intro text block in a lazy list. It needs only the block itself, with no
 * navigation or tracking inputs.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeIntroText

// Lazy list item rendering a ContentBlockRecipeIntroText block
internal class ContentBlockItem37(private val model: ContentBlock) {
    @Composable
    fun Item(item: LazyItemScope) {
        // The caller must pass a ContentBlockRecipeIntroText; any other ContentBlock fails this
        // cast with ClassCastException.
        ContentBlockRecipeIntroTextView(model = model as ContentBlockRecipeIntroText)
    }
}
