/*
 * Shows a theme preview list in a lazy list. It casts the model and gives the view two callbacks
 * from the shared navigation parameters: navigateToContent and navigateToContentSearch.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockThemePreviewList

// Lazy list item rendering a ContentBlockThemePreviewList block
internal class ContentBlockItem43(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // Unlike the other items with navigation, this one forwards the search callback as well.
        // The cast throws ClassCastException unless the block is a ContentBlockThemePreviewList.
        ContentBlockThemePreviewListView(
            model = model as ContentBlockThemePreviewList,
            navigateToContent = navigationParameters.navigateToContent,
            navigateToContentSearch = navigationParameters.navigateToContentSearch
        )
    }
}
