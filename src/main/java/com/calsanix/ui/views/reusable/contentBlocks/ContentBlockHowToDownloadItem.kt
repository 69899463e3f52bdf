/*
 * Renders a content block as a lazy-list item through ContentBlockHowToDownloadView, passing only
 * navigateToPdf from the navigation parameters; the block must be a ContentBlockHowToDownload, or
 * the cast throws ClassCastException.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToDownload

class ContentBlockHowToDownloadItem(
    private val model: ContentBlock,
    private val navigationParameters: ContentBlockViewNavigationParameters
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockHowToDownloadView(
            model as ContentBlockHowToDownload,
            navigationParameters.navigateToPdf
        )
    }
}
