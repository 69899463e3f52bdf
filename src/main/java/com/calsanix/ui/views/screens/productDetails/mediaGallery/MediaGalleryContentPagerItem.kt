/*
 * Supplies a pager's page content by drawing the sorted media at the requested page index,
 * together with the pager's current page.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.calsanix.domain.model.detailedPoduct.Media
import kotlinx.collections.immutable.ImmutableList

internal class MediaGalleryContentPagerItem(
    private val sortedMedia: ImmutableList<Media>,
    private val pagerState: PagerState,
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") pagerScope: PagerScope, index: Int,
    ) {
        // The index must lie within sortedMedia, and the item gets the current page, which can
        // differ from this item's own index.
        MediaGalleryItem(sortedMedia[index], pagerState.currentPage)
    }
}
