/*
 * Adapts a generic ContentBlock for a lazy list by casting it to a recipe block and drawing it
 * with ContentBlockRecipeView. The navigateToContent callback from the shared navigation
 * parameters is passed through unchanged.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipe

// Lazy list item rendering a ContentBlockRecipe block
internal class ContentBlockItem35(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
) {
    @Composable
    fun Item(item: LazyItemScope) {
        // The cast needs a ContentBlockRecipe; any other block throws ClassCastException while
        // composing.
        ContentBlockRecipeView(
            model = model as ContentBlockRecipe,
            navigateToContent = navigationParameters.navigateToContent
        )
    }
}
