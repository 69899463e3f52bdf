/*
 * Renders a content block as a lazy-list item through ContentBlockHowToIntroTextView, without
 * callbacks; invoke casts it to ContentBlockHowToIntroText, so any other subtype throws
 * ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToIntroText

class ContentBlockHowToIntroTextItem(
    private val model: ContentBlock
): LazyListContentBlockItem{
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockHowToIntroTextView(model as ContentBlockHowToIntroText)
    }
}
