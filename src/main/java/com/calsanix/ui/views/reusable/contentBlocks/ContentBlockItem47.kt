/*
 * Renders an event signup block in a lazy list. It casts the stored model to
 * ContentBlockEventSignup and passes no other inputs.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockEventSignup

// Lazy list item rendering a ContentBlockEventSignup block
internal class ContentBlockItem47(private val model: ContentBlock) {
    @Composable
    fun Item(item: LazyItemScope) {
        // A block of any other subtype throws ClassCastException when this item composes.
        ContentBlockEventSignupView(model = model as ContentBlockEventSignup)
    }
}
