/*
 * Presents a theme block in a lazy list. It casts the generic model to ContentBlockTheme and hands
 * ContentBlockThemeView the navigateToContent callback from the shared navigation parameters.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockTheme

// Lazy list item rendering a ContentBlockTheme block
internal class ContentBlockItem41(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // If the model is not a ContentBlockTheme, this cast throws ClassCastException while the
        // list item composes.
        ContentBlockThemeView(
            model = model as ContentBlockTheme,
            navigateToContent = navigationParameters.navigateToContent
        )
    }
}
