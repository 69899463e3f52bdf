/*
 * Renders a content block as a lazy-list item through ContentBlockHowToHeaderView, passing along
 * the playVideosAutomatically flag and the ContentTracking fixed at construction rather than any
 * navigation callbacks.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToHeader
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking

class ContentBlockHowToHeaderItem(
    private val model: ContentBlock,
    private val playVideosAutomatically: Boolean,
    private val contentTracking: ContentTracking
): LazyListContentBlockItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ContentBlockHowToHeaderView(
            model as ContentBlockHowToHeader,
            playVideosAutomatically,
            contentTracking
        )
    }
}
