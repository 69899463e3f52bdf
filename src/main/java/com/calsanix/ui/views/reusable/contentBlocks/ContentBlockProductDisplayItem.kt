/*
 * Renders a content block as a lazy-list item through ContentBlockProductDisplayView, giving it
 * the productViewEvent handler supplied at construction alongside navigateToProduct and
 * navigateToContent from the navigation parameters.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockProductDisplay
import com.calsanix.ui.views.reusable.ProductNavigation

class ContentBlockProductDisplayItem(
    private val model: ContentBlock,
    private val productViewEvent: (ProductNavigation) -> Unit,
    private val navigationParameters: ContentBlockViewNavigationParameters,
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockProductDisplayView(
            model as ContentBlockProductDisplay,
            productViewEvent,
            navigationParameters.navigateToProduct,
            navigationParameters.navigateToContent
        )
    }
}
