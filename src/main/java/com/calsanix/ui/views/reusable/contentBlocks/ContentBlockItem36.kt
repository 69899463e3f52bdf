/*
 * Draws a recipe header in a lazy list. It casts the stored block and passes it to
 * ContentBlockRecipeHeaderView together with the autoplay flag and the ContentTracking value, both
 * fixed when the instance is constructed.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeHeader
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking

// Lazy list item rendering a ContentBlockRecipeHeader block
internal class ContentBlockItem36(
    private val model: ContentBlock,
    private val playVideosAutomatically: Boolean,
    private val contentTracking: ContentTracking
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // Only a ContentBlockRecipeHeader passes this cast; other subtypes throw
        // ClassCastException. The autoplay value is a val, so changing it needs a new item
        // instance.
        ContentBlockRecipeHeaderView(
            model = model as ContentBlockRecipeHeader,
            autoplay = playVideosAutomatically,
            tracking = contentTracking
        )
    }
}
