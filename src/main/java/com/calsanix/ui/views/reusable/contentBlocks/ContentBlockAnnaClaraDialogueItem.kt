/*
 * Turns a generic content block into a lazy-list item that shows it as an Anna Clara dialogue.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockAnnaClaraDialogue

/**
 * The cast runs only when the returned lambda is composed, throwing ClassCastException for any
 * other block type.
 */
internal fun ContentBlockAnnaClaraDialogueItem(
    model: ContentBlock,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockAnnaClaraDialogueView(model as ContentBlockAnnaClaraDialogue)
}
