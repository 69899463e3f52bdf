/*
 * Turns a generic content block into a lazy-list item for an experience intro, passing the pager
 * state and the video autoplay flag through to its view.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceIntro

/**
 * The caller owns experiencePagerState and this item only forwards it; the cast runs when the
 * lambda is composed and fails for other block types.
 */
internal fun ContentBlockExperienceIntroItem(
    model: ContentBlock,
    experiencePagerState: PagerState,
    playVideosAutomatically: Boolean,
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockExperienceIntroView(
        model = model as ContentBlockExperienceIntro,
        pagerState = experiencePagerState,
        playVideosAutomatically = playVideosAutomatically,
    )
}
