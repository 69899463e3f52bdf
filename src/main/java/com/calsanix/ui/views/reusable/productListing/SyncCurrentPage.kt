/*
 * Copies the pager's current page into the caller's page index and media state and calls onSwipe,
 * but only when that page differs from the stored index, so repeated calls with an unchanged pager
 * do nothing.
 */
package com.calsanix.ui.views.reusable.productListing

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.calsanix.domain.model.detailedPoduct.Media
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalFoundationApi::class)
internal fun syncCurrentPage(
    pagerState: PagerState,
    currentPage: MutableIntState,
    currentMedia: MutableState<Media?>,
    media: ImmutableList<Media>,
    onSwipe: () -> Unit,
) {
    if (pagerState.currentPage != currentPage.intValue) {
        currentPage.intValue = pagerState.currentPage
        // Assumes media has an entry for every pager page; a shorter list throws here.
        currentMedia.value = media[pagerState.currentPage]
        onSwipe()
    }
}
