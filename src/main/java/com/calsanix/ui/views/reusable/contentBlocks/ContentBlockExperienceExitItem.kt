package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceExit
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.user.Market

/**
 * Builds a lazy-list item body. model must be a ContentBlockExperienceExit or the cast throws
 * ClassCastException. contentId and market are passed through unchanged.
 */
internal fun ContentBlockExperienceExitItem(
    model: ContentBlock,
    contentId: ContentId,
    market: Market,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockExperienceExitView(model as ContentBlockExperienceExit, contentId, market)
}
