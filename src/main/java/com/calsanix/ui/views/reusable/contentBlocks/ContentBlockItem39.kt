/*
 * Draws a teaser without an image in a lazy list. The stored ContentBlock is cast, then handed to
 * ContentBlockTeaserNoImageView with the shared navigateToContent callback.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockTeaserNoImage

// Lazy list item rendering a ContentBlockTeaserNoImage block
internal class ContentBlockItem39(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // Works only when the block is a ContentBlockTeaserNoImage; for example, passing a
        // ContentBlockTeaserText here throws ClassCastException.
        ContentBlockTeaserNoImageView(
            model = model as ContentBlockTeaserNoImage,
            navigateToContent = navigationParameters.navigateToContent
        )
    }
}
