/*
 * Renders one page of the product media carousel by stacking layers in a constrained box: the
 * media item for this index, a play shortcut on the first page, the favorite count,
 * caller-supplied content and a loading overlay. The shared states scrollingToVideoIndex and
 * zIndex are handed to MediaCarouselItem and also read or written here, so the play button and the
 * item react to the same values. Index must be a valid position in media.
 */
package com.calsanix.ui.views.screens.productDetails.mediaCarousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.MediaType

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun PagerScope.MediaPageContent(
    index: Int,
    width: Dp?,
    pagerState: PagerState,
    media: ImmutableList<Media>,
    scope: CoroutineScope,
    scrollingToVideoIndex: MutableState<Int?>,
    zIndex: MutableFloatState,
    isLoading: Boolean,
    favoritedBy: Int?,
    content: @Composable (BoxWithConstraintsScope.(image: Media) -> Unit),
    showMediaGallery: (Int) -> Unit,
    allowedToPlayVideosAutomatically: Boolean
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        BoxWithConstraints(
            modifier = when {
                // A null width lets the page fill the pager's width instead of using a fixed size.
                width != null -> Modifier.width(
                    width
                )
                else -> Modifier.fillMaxWidth()
            }
        ) {
            // Height is computed once from the first measured max width, for example 300dp times
            // 1.33 gives 399dp; remember has no keys, so later width changes keep the old height.
            val height = remember { mutableStateOf(maxWidth * 1.33f) }
            Box(modifier = Modifier.height(height.value), contentAlignment = Alignment.TopStart) {
                MediaCarouselItem(
                    media = media[index],
                    index = index,
                    scrollingToVideoIndex = scrollingToVideoIndex,
                    pagerState = pagerState,
                    zIndex = zIndex,
                    showMediaGallery = { showMediaGallery(index) },
                    allowedToPlayVideosAutomatically = allowedToPlayVideosAutomatically
                )
            }

            // The shortcut shows only on the first page and only when there is more than one media
            // entry.
            if (pagerState.currentPage == 0 && media.size > 1) {
                // on first page
                if (media[0].type == MediaType.Image && media.any { m -> m.type == MediaType.Video }) {
                    // The button counts as ready only when zIndex is 0 and loading has finished.
                    PlayButton(
                        modifier = Modifier.align(Alignment.BottomStart),
                        onClick = {
                            scope.launch {
                                // The any check above ensures a video exists, so this index is not
                                // -1 when the button is shown.
                                val index = media.indexOfFirst { it.type == MediaType.Video }
                                // The target is stored in shared state before the animated scroll
                                // starts, so readers see it during the scroll.
                                scrollingToVideoIndex.value = index
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        isReady = zIndex.floatValue == 0f && !isLoading
                    )
                }
            }
            // Later children in the box draw on top, so this count overlays the media item.
            FavoriteCountView(
                pagerState = pagerState,
                isLoading = isLoading,
                favoritedBy
            )
            content(media[index])
            // Drawn last with the page height, so the loading layer covers every layer before it.
            Loading(isLoading = isLoading, height = height.value)
        }
    }
}
