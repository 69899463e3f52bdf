/*
 * Chooses how one gallery media item is drawn inside a constraints-aware box, sending images to
 * ImageItem and videos to VideoItem. Both receive the same mutable zoom scale and x/y offset
 * states, so whichever kind is shown reads and writes one shared zoom and pan. Only the video is
 * also given the pager's current page.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.MediaType

internal class MediaGalleryItemContent(
    private val media: Media,
    private val scale: MutableFloatState,
    private val x: MutableFloatState,
    private val y: MutableFloatState,
    private val currentPage: Int,
) {
    @Composable operator fun invoke(boxScope: BoxWithConstraintsScope) {
        when (media.type) {
            MediaType.Image -> ImageItem(
                boxScope = boxScope,
                media = media,
                scale = scale,
                x = x,
                y = y,
            )
            MediaType.Video -> VideoItem(
                boxScope = boxScope,
                media = media,
                scale = scale,
                x = x,
                y = y,
                currentPage = currentPage,
            )
        }
    }
}
