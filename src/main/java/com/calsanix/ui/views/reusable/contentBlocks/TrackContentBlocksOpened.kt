/*
 * Reports a screen-opened tracking call using the screen and content identifiers carried in the
 * blocks' own tracking data.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.tracking.Tracking

/**
 * The trailing null fills the last parameter of opensScreen by position.
 */
fun TrackContentBlocksOpened(blocks: ContentBlocks) =
    Tracking.opensScreen(
        screenName = blocks.tracking.screenName,
        screenClass = blocks.tracking.screenClass,
        contentGroupName = blocks.tracking.contentGroupName,
        contentGroupID = blocks.tracking.contentGroupId,
        contentTypeID = blocks.tracking.contentTypeId,
        contentID = blocks.tracking.contentId,
        null
    )
