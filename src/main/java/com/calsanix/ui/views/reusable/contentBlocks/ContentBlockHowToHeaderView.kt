/*
 * Adapts a how-to header model to the shared video header by mapping category to the title and
 * youtubeId to the video url, and forwarding image, orientation and tracking unchanged.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlockHowToHeader
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentBlockReusableVideoHeaderView

@Composable
fun ContentBlockHowToHeaderView(model: ContentBlockHowToHeader, autoPlay: Boolean, tracking: ContentTracking?) {
    // autoPlay is passed as isMuted, so when autoPlay is true the video is muted, and when it is
    // false it is not.
    ContentBlockReusableVideoHeaderView(
        title = model.category,
        videoUrl = model.youtubeId,
        image = model.image,
        orientation = model.orientation,
        isMuted = autoPlay,
        tracking = tracking,
    )
}
