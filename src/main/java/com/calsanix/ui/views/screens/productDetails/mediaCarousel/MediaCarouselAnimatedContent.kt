/*
 * Shows a product's media as a full-width horizontal pager, packaged as a composable function
 * object that serves as the content of an AnimatedVisibility. The pager is layered by the z-index
 * held in a shared MutableFloatState. Each page is handed to MediaPageContent together with every
 * value the class holds. Because zIndex and scrollingToVideoIndex are mutable state objects passed
 * on as-is, the pages share them with whoever created this class.
 */
package com.calsanix.ui.views.screens.productDetails.mediaCarousel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.Dp
import com.calsanix.domain.model.detailedPoduct.Media
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

// Content of the carousel's AnimatedVisibility: a horizontal pager drawn at the current z-index
internal class MediaCarouselAnimatedContent(
    private val pagerState: PagerState,
    private val zIndex: MutableFloatState,
    private val width: Dp?,
    private val media: ImmutableList<Media>,
    private val scope: CoroutineScope,
    private val scrollingToVideoIndex: MutableState<Int?>,
    private val isLoading: Boolean,
    private val favoritedBy: Int?,
    private val content: @Composable (BoxWithConstraintsScope, Media) -> Unit,
    private val showMediaGallery: (index: Int) -> Unit,
    private val allowedToPlayVideosAutomatically: Boolean,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * The AnimatedVisibilityScope argument is not used; only the held values shape the output.
     */
    @Composable
    override fun invoke(animatedScope: AnimatedVisibilityScope) {
        // Reading zIndex.floatValue here makes this content recompose whenever the shared value
        // changes, so the pager's layering follows it.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(zIndex.floatValue)
        ) {
            // The page index from the pager comes first, followed by the same pagerState, zIndex
            // and scrollingToVideoIndex instances, so every page works on shared state rather than
            // copies.
            MediaPageContent(
                it,
                width,
                pagerState,
                media,
                scope,
                scrollingToVideoIndex,
                zIndex,
                isLoading,
                favoritedBy,
                content,
                showMediaGallery,
                allowedToPlayVideosAutomatically
            )
        }
    }
}
