/*
 * Shows a full-screen, swipeable gallery of one variant's media, where each page zooms and pans
 * without blocking the pager's swipe. The screen collects the view model's state and forwards its
 * events to navigation. It keys a pager on the variant SKU and hands each page to a per-page item.
 * That item owns its own scale and offset state, which the image and video composables read and
 * the gesture detectors write. The two suspend detectors run inside pointerInput and never require
 * unconsumed input. The transform detector consumes movement only while a zoomed page still has
 * room to pan, so drags at an edge reach the pager.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.video.VideoPlayerView
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.productDetails.mediaCarousel.MediaCarouselIndicatorView
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest

/**
 * Upper zoom limit passed to every zoom gesture detector on this screen.
 */
private const val MaxZoomFactor = 3f

/**
 * Full-screen pager over the selected variant's media, opened at the tapped item; images zoom
 * with pinch and double tap.
 */
@Composable
fun MediaGalleryScreen(
    viewModel: MediaGalleryViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator,
) {
    val state by viewModel.viewState.collectAsState()

    // The constant key starts one collector for as long as the screen is composed; collectLatest
    // cancels the handling of an event if a newer one arrives.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { handleMediaGalleryEvent(it, navigator) }
    }

    ContentInset(
        modifier = Modifier.background(AppColor.sand20),
        mainViewModel = mainViewModel,
        bottomBarInset = false,
    ) {
        val media = state.selectedVariant.media
        // Keyed on the variant, so the pager opens at the start index once the product has loaded.
        key(state.selectedVariant.sku) {
            // The range is clamped at 0 first because coerceIn throws when its minimum exceeds its
            // maximum. With 3 items a start index of 5 opens page 2, and with no items the range
            // 0..0 opens page 0.
            val pagerState = rememberPagerState(
                initialPage = state.startIndex.coerceIn(0, (media.size - 1).coerceAtLeast(0)),
                pageCount = { media.size },
            )
            Box(modifier = Modifier.fillMaxSize()) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { index ->
                    MediaGalleryContentPagerItem(media, pagerState)(this, index)
                }
                // The indicator follows currentPage, so it updates as the pager settles during a
                // swipe.
                MediaCarouselIndicatorView(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 24.dp),
                    selectedIndex = pagerState.currentPage,
                    count = media.size,
                )
            }
        }
    }
}

/**
 * One page; the zoom and pan state belongs to the page, so it resets when the page leaves
 * composition.
 */
@Composable
internal fun MediaGalleryItem(media: Media, currentPage: Int) {
    // Scale 1 means unzoomed, and x and y are pixel offsets where 0 is centred; both gesture
    // detectors and graphicsLayer share these three states.
    val scale = remember { mutableFloatStateOf(1f) }
    val x = remember { mutableFloatStateOf(0f) }
    val y = remember { mutableFloatStateOf(0f) }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand20),
        contentAlignment = Alignment.Center,
    ) {
        // The BoxWithConstraints scope is passed on so the gesture code can read the page's
        // maximum width.
        MediaGalleryItemContent(media, scale, x, y, currentPage)(this)
    }
}

@Composable
internal fun ImageItem(
    boxScope: BoxWithConstraintsScope,
    media: Media,
    scale: MutableFloatState,
    x: MutableFloatState,
    y: MutableFloatState,
) {
    // Both pointerInput blocks are keyed on Unit, so recomposition does not restart them. They sit
    // before graphicsLayer, so pointer positions are measured in the unscaled layout, not the
    // zoomed image.
    AsyncImageView(
        media = media,
        contentDescription = media.description ?: "",
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapZoomReset(scale, MaxZoomFactor, x, y) }
            .pointerInput(Unit) { detectTransformZoomPan(boxScope, scale, x, y, MaxZoomFactor) }
            .graphicsLayer(
                scaleX = scale.floatValue,
                scaleY = scale.floatValue,
                translationX = x.floatValue,
                translationY = y.floatValue,
            ),
        contentScale = ContentScale.Fit,
        backgroundColor = AppColor.sand20,
        width = 1600.0,
        quality = 0.75f,
        format = ImageProcessorManager.Format.PNG,
    )
}

@Composable
internal fun VideoItem(
    boxScope: BoxWithConstraintsScope,
    media: Media,
    scale: MutableFloatState,
    x: MutableFloatState,
    y: MutableFloatState,
    currentPage: Int,
) {
    // The player is rebuilt when the pager settles on another page, so a video stops when swiped
    // away.
    key(currentPage) {
        // Video pages get the transform detector but no tap detector, so a double tap does not
        // reset zoom here.
        VideoPlayerView(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) { detectTransformZoomPan(boxScope, scale, x, y, MaxZoomFactor) }
                .graphicsLayer(
                    scaleX = scale.floatValue,
                    scaleY = scale.floatValue,
                    translationX = x.floatValue,
                    translationY = y.floatValue,
                ),
            videoUrl = media.url,
            autoPlay = false,
            loop = false,
        )
    }
}

/**
 * Tap detection that neither requires nor consumes unconsumed pointer changes, so it can run next
 * to other gesture detectors (pager swipes, transform gestures).
 */
internal suspend fun PointerInputScope.detectTapGesturesUnconsumed(
    onDoubleTap: ((Offset) -> Unit)? = null,
    onTap: ((Offset) -> Unit)? = null,
) {
    // Each pass handles one gesture. requireUnconsumed = false lets a tap register even after
    // another detector on the same element has consumed the down.
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        // If the tap-up is not obtained, this gesture ends without any callback.
        val up = awaitTapUp() ?: return@awaitEachGesture
        // Without a double-tap handler the single tap fires at once instead of waiting out the
        // double-tap timeout.
        if (onDoubleTap == null) {
            onTap?.invoke(up.position)
            return@awaitEachGesture
        }
        // Waits at most the platform double-tap timeout for a second press; the result is null
        // when none comes.
        val secondDown = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
            awaitFirstDown(requireUnconsumed = false)
        }
        if (secondDown == null) {
            onTap?.invoke(up.position)
        } else {
            // The second press must also finish as a tap; otherwise neither callback fires for
            // this gesture.
            awaitTapUp()?.let { onDoubleTap(it.position) }
        }
    }
}

/**
 * Like detectTransformGestures, but the changes are only consumed while the content is zoomed and
 * not panned to a horizontal edge, so an unzoomed page still lets the pager swipe.
 */
internal suspend fun PointerInputScope.detectTransformGesturesUnconsumed(
    maxWidthInPixels: Float,
    scale: MutableFloatState,
    x: MutableFloatState,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            // Once any change has been consumed elsewhere, for example by the pager, this gesture
            // stops being tracked.
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                val panChange = event.calculatePan()
                // Events with neither zoom nor pan are skipped, so onGesture is never called with
                // a no-op change.
                if (zoomChange != 1f || panChange != Offset.Zero) {
                    onGesture(
                        event.calculateCentroid(useCurrent = false),
                        panChange,
                        zoomChange,
                        event.calculateRotation(),
                    )
                    // The edge check runs after onGesture, so it sees any scale or x change the
                    // callback just made. Bound is half the extra width: at 1000 px and scale 2 it
                    // is |1000 - 2000| * 0.5 = 500.
                    val bound = abs(maxWidthInPixels - maxWidthInPixels * scale.floatValue) * 0.5f
                    val atHorizontalEdge = x.floatValue <= -bound || x.floatValue >= bound
                    val isPinch = event.changes.size > 1
                    // With that bound, a one-finger drag at x = 500 is left unconsumed so the
                    // pager can swipe, while a drag at x = 200 is consumed. A pinch is always
                    // consumed while zoomed, and nothing is consumed at scale 1.
                    if (scale.floatValue > 1f && (isPinch || !atHorizontalEdge)) {
                        event.changes.forEach {
                            // Only changes that actually moved are consumed.
                            if (it.positionChanged()) it.consume()
                        }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}
