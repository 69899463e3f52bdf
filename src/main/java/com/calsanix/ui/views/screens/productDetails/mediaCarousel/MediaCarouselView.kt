/*
 * Shows a product's media as a paged carousel with pinch-to-zoom on images, video pages that start
 * on their own only when a pending scroll request targets them, a page indicator with an optional
 * share button, and a favorite-count badge. The full MediaCarouselView overload owns the shared
 * state: a zIndex float, the scale and offset written by the transform gesture, and
 * scrollingToVideoIndex. It passes all of these to MediaCarouselAnimatedContent. An image gesture
 * raises zIndex to 2, which hides the bottom bar. When the gesture completes, scale, offset and
 * zIndex return to their resting values. The shorter overload builds a PagerState sized to the
 * media list and delegates to the full one.
 */
package com.calsanix.ui.views.screens.productDetails.mediaCarousel

import android.annotation.SuppressLint

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.formatNumberWithThousandsShortFormat
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.MediaType
import com.calsanix.domain.model.product.ShareIdentifier
import com.calsanix.domain.model.user.Market
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.managers.ShareManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.singleClick
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.reusable.modifiers.transformableCustom
import com.calsanix.ui.views.reusable.video.VideoPlayerView

import kotlin.math.max

import kotlinx.collections.immutable.ImmutableList

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun BottomBar(
    pagerState: PagerState,
    pageCount: Int,
    visible: Boolean,
    sku: String,
    market: Market,
    isLoading: Boolean,
    showShareButton: Boolean = true,
) {
    // Callers pass visible as zIndex == 0, so the whole bar disappears while an image is being
    // zoomed or panned.
    if (visible) {
        // Reserves 48dp when the share button is shown and 20dp when only the indicator needs
        // room.
        BoxWithConstraints(modifier = Modifier
            .fillMaxWidth()
            .height(if (showShareButton) 48.dp else 20.dp)) {
            // The indicator highlights pagerState.currentPage, so it follows swipes and
            // programmatic scrolls alike.
            MediaCarouselIndicatorView(
                modifier = Modifier
                    .align(Alignment.Center)
                    .skeleton(isLoading),
                selectedIndex = pagerState.currentPage,
                count = pageCount,
            )
            if (showShareButton) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 18.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The context is read during composition because the onClick lambda below is
                    // not composable and cannot read LocalContext itself.
                    val context = LocalContext.current
                    // Sharing identifies the product as a variant built from the market and sku,
                    // not from the media currently on screen.
                    IconButton(
                        onClick = {
                            ShareManager.showShareAction(
                                context = context,
                                shareIdentifier = ShareIdentifier.variant(
                                    market = market,
                                    identifier = sku,
                                )
                            )
                        },
                        modifier = Modifier
                            .size(24.dp)
                            .skeleton(isLoading)
                    ) {
                        ShareIcon(isLoading)
                    }
                }
            }
        }
    }
}

@Composable
private fun ShareIcon(isLoading: Boolean) {
    // While loading, nothing is drawn; the button around it shows the skeleton instead.
    if (!isLoading) {
        Icon(
            painter = painterResource(id = R.drawable.ic_share),
            contentDescription = stringResource(id = R.string.accessibility_share),
            tint = AppColor.brown80
        )
    }
}

/**
 * As an extension on BoxWithConstraintsScope, it can align itself to the bottom-right corner of
 * the caller's box.
 */
@Composable
internal fun BoxWithConstraintsScope.FavoriteCountView(
    pagerState: PagerState,
    isLoading: Boolean,
    favoritedBy: Int?,
) {
    // The badge appears only on the first page, only after loading finishes, and only when a count
    // exists; a count of 0 still shows.
    if (pagerState.currentPage == 0 && isLoading.not() && favoritedBy != null) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 19.dp)
                .clip(RoundedCornerShape(topStart = 2.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 2.dp))
                .background(AppColor.sand40)
                .height(24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(12.dp),
                painter = painterResource(id = R.drawable.heart_filled),
                contentDescription = stringResource(id = R.string.favorite_count_accessibility_label),
                tint = AppColor.brown80,
            )
            Text(
                modifier = Modifier
                    .padding(end = 12.dp),
                text = favoritedBy.formatNumberWithThousandsShortFormat(),
                style = detailHeader,
                color = AppColor.brown80,
            )
        }
    }
}

/**
 * A full-width skeleton block of the given height that fades in while isLoading is true and fades
 * out once it turns false.
 */
@Composable
internal fun Loading(
    isLoading: Boolean,
    height: Dp,
) {
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .skeleton(isLoading)
        )
    }
}

@Composable
private fun MediaCarouselImageItem(
    media: Media,
    zIndex: MutableState<Float>,
    showMediaGallery: () -> Unit,
) {
    // The image reads the shared zIndex, so it is raised together with the carousel while a zoom
    // gesture is active; a tap opens the gallery.
    BoxWithConstraints(modifier = Modifier
        .zIndex(zIndex.value)
        .fillMaxWidth()
        .singleClick { showMediaGallery() }) {
        // The image is requested 1600 wide at quality 0.75 as a cropped PNG, then cropped again to
        // fill the box.
        AsyncImageView(
            modifier = Modifier.fillMaxSize(),
            media = media,
            contentDescription = media.description ?: "",
            contentScale = ContentScale.Crop,
            width = 1600.0,
            quality = 0.75f,
            format = ImageProcessorManager.Format.PNG,
            resize = ImageProcessorManager.Resize.Crop,
        )
    }
}

@Composable
internal fun MediaCarouselItem(
    media: Media,
    index: Int,
    scrollingToVideoIndex: MutableState<Int?>,
    pagerState: PagerState,
    zIndex: MutableState<Float>,
    showMediaGallery: () -> Unit,
    allowedToPlayVideosAutomatically: Boolean,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Images receive the shared zIndex holder; videos instead receive the pager, their own
        // index and the pending scroll request, which they need to decide on auto-play.
        when (media.type) {
            MediaType.Image -> {
                MediaCarouselImageItem(
                    media = media,
                    zIndex = zIndex,
                    showMediaGallery = showMediaGallery,
                )
            }
            MediaType.Video -> {
                MediaCarouselVideoItem(
                    media = media,
                    index = index,
                    scrollingToVideoIndex = scrollingToVideoIndex,
                    pagerState = pagerState,
                    showMediaGallery = showMediaGallery,
                    allowedToPlayVideosAutomatically = allowedToPlayVideosAutomatically,
                )
            }
        }
    }
}
@Composable
private fun MediaCarouselVideoItem(
    media: Media,
    index: Int,
    scrollingToVideoIndex: MutableState<Int?>,
    pagerState: PagerState,
    showMediaGallery: () -> Unit,
    allowedToPlayVideosAutomatically: Boolean,
) {
    // onRetry sets this to true and onSelect sets it back to false; while it is true, taps no
    // longer open the gallery.
    val videoStarted = rememberSaveable { mutableStateOf<Boolean>(false) }
    // Evaluated only on first composition and then saved, so it is true only if this page was the
    // scroll target at that moment and auto-play is allowed.
    val playWhenReady = rememberSaveable {
        mutableStateOf<Boolean>(value = if (scrollingToVideoIndex.value == index) allowedToPlayVideosAutomatically else false)
    }
    // Runs again on every page change. Example: index 2 with scrollingToVideoIndex 2 and auto-play
    // allowed; when page 2 becomes current, playback is enabled and the request is cleared to
    // null. A later swipe back to page 2 then leaves playWhenReady unchanged.
    LaunchedEffect(pagerState.currentPage) {
        when {
            pagerState.currentPage == index && scrollingToVideoIndex.value == index && allowedToPlayVideosAutomatically -> {
                playWhenReady.value = true
                scrollingToVideoIndex.value = null
            }
            // Leaving the page always stops auto-play for this item. Landing on it without a
            // matching request changes nothing.
            pagerState.currentPage != index -> {
                playWhenReady.value = false
            }
        }
    }

    VideoPlayerView(
        modifier = Modifier.singleClick(enabled = videoStarted.value.not()) { showMediaGallery() },
        videoUrl = media.url,
        thumbnailFallbackBackgroundColor = AppColor.sand20,
        autoPlay = playWhenReady.value,
        showControls = false,
        loop = false,
        onRetry = {
            videoStarted.value = true
        },
        onSelect = {
            videoStarted.value = false
        },
    )
}

@Composable
fun MediaCarouselView(
    media: ImmutableList<Media>,
    pagerState: PagerState,
    market: Market,
    sku: String,
    isLoading: Boolean,
    favoritedBy: Int?,
    width: Dp? = null,
    showShareButton: Boolean = true,
    showMediaGallery: (initialPage: Int) -> Unit,
    allowedToPlayVideosAutomatically: Boolean,
    content: @Composable BoxWithConstraintsScope.(media: Media) -> Unit = { },
) {
    // Holds 0 at rest and 2 during an image gesture; it drives this column's stacking order, the
    // image items' zIndex and the bottom bar's visibility.
    val zIndex = remember { mutableFloatStateOf(0f) }

    // Each new media list sends the pager back to the first page.
    LaunchedEffect(key1 = media) {
        pagerState.scrollToPage(0)
    }

    // The index of a video page that should auto-play once reached, or null when there is no
    // pending request; it is saveable, so it survives recreation.
    val scrollingToVideoIndex = rememberSaveable { mutableStateOf<Int?>(null) }

    val coroutineScope = rememberCoroutineScope()

    // The target never changes, so the value stays at 1. It is the scale restored when a gesture
    // completes.
    val scaleDefault = animateFloatAsState(targetValue = 1f, label = "scaleDefault")
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // The handler is remembered per media list and pager, so it indexes the current list. It
    // requires pagerState.currentPage to be a valid index into media.
    val transformableState = rememberTransformableState(
        onTransformation = remember(key1 = media, key2 = pagerState) {
            { zoomChange, panChange, rotationChange ->
                media[pagerState.currentPage].let { media ->
                    when (media.type) {
                        MediaType.Image -> {
                            // Zoom factors multiply: pinching by 1.5 and then 0.8 leaves scale at
                            // 1.2. Pan deltas add up in offset the same way.
                            scale.floatValue *= zoomChange
                            offset.value = offset.value.plus(panChange)
                            zIndex.floatValue = 2f
                        }
                        // Gestures on a video page change neither scale, offset nor zIndex.
                        MediaType.Video -> {
                            // do nothing
                        }
                    }
                }
            }
        }
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(zIndex.floatValue)
            .transformableCustom(
                state = transformableState,
                enabled = width == null,
                onGestureCompleted = {
                    scale.floatValue = scaleDefault.value
                    offset.value = Offset.Zero
                    zIndex.floatValue = 0f
                }
            )
            .graphicsLayer {
                // The stored scale can fall below 1 when the user pinches inward, for example to
                // 0.6, but it is drawn at no less than 1, so the image never shrinks below its
                // resting size.
                scaleX = max(scale.floatValue, 1f)
                scaleY = max(scale.floatValue, 1f)
                translationX = offset.value.x
                translationY = offset.value.y
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        BoxWithConstraints(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
            .zIndex(zIndex.floatValue)) {
            // The full name is used because this code sits inside a ColumnScope, which has its own
            // AnimatedVisibility overload. Pager content fades out while loading.
            androidx.compose.animation.AnimatedVisibility(
                visible = isLoading.not(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The call returns a content function, which is then invoked with this box's scope
                // so that scoped content and badges can align within it.
                MediaCarouselAnimatedContent(
                    pagerState = pagerState,
                    zIndex = zIndex,
                    width = width,
                    media = media,
                    scope = coroutineScope,
                    scrollingToVideoIndex = scrollingToVideoIndex,
                    isLoading = isLoading,
                    favoritedBy = favoritedBy,
                    content = content,
                    showMediaGallery = showMediaGallery,
                    allowedToPlayVideosAutomatically = allowedToPlayVideosAutomatically,
                )(this)
            }
        }
        BottomBar(
            pagerState = pagerState,
            pageCount = media.size,
            visible = zIndex.floatValue == 0f,
            sku = sku,
            market = market,
            isLoading = isLoading,
            showShareButton = showShareButton,
        )
    }
}

/**
 * Uses the default empty content slot, so callers of this overload cannot place extra content over
 * the media.
 */
@Composable
fun MediaCarouselView(
    media: ImmutableList<Media>,
    market: Market,
    sku: String,
    isLoading: Boolean,
    favoritedBy: Int?,
    width: Dp? = null,
    showShareButton: Boolean = true,
    allowedToPlayVideosAutomatically: Boolean,
    showMediaGallery: (initialPage: Int) -> Unit,
) {
    // pageCount is a lambda, so the pager reads media.size again whenever it needs the count and
    // follows list changes.
    val pagerState = rememberPagerState(
        pageCount = { media.size },
    )

    MediaCarouselView(
        media = media,
        pagerState = pagerState,
        market = market,
        sku = sku,
        isLoading = isLoading,
        favoritedBy = favoritedBy,
        width = width,
        showMediaGallery = showMediaGallery,
        showShareButton = showShareButton,
        allowedToPlayVideosAutomatically = allowedToPlayVideosAutomatically,
    )
}
