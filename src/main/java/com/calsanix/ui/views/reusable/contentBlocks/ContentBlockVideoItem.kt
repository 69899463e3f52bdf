/*
 * Wraps a video block as a lazy-list item lambda, forwarding the autoplay flag, the tracking data
 * and the content navigation callback to the video view.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockVideo
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking

/**
 * Unlike the other item builders, this one takes playback and tracking inputs directly instead of
 * from the navigation parameters. The cast to ContentBlockVideo throws at composition if the block
 * is another type.
 */
internal fun ContentBlockVideoItem(
    model: ContentBlock,
    playVideosAutomatically: Boolean,
    contentTracking: ContentTracking,
    navigationParameters: ContentBlockViewNavigationParameters
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockVideoView(
        model as ContentBlockVideo,
        playVideosAutomatically,
        contentTracking,
        navigationParameters.navigateToContent
    )
}
