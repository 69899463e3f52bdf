/*
 * Shows a video with a thumbnail overlay and tap-driven play and pause buttons. VideoPlayerView
 * keeps the videoStarted, videoPaused and playerClicked states and hands them to VideoPlayer. It
 * also hands videoStarted and videoPaused to MediaButton, which flips them when its buttons are
 * tapped. The thumbnail layer is shown only while the video has not started and the outer
 * playerClicked is false.
 */
package com.calsanix.ui.views.reusable.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.AsyncImageView
import kotlinx.coroutines.delay

/**
 * Draws the play button, a full-size tap catcher and the pause button over the video, and changes
 * the shared videoStarted and videoPaused flags on tap.
 */
@Composable
private fun BoxScope.MediaButton(
    videoStarted: MutableState<Boolean>,
    videoPaused: MutableState<Boolean>,
    autoPlay: Boolean
) {
    // This playerClicked is local to MediaButton and separate from the one in VideoPlayerView; it
    // only controls whether the pause button is shown.
    val playerClicked = rememberSaveable { mutableStateOf(false) }
    // Button that replaces video as thumbnail
    AnimatedVisibility(
        visible = !videoStarted.value && !autoPlay || videoPaused.value,
        modifier = Modifier.align(Alignment.Center),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Visibility is (not started and not autoPlay) or paused, since && binds tighter than ||.
        // With autoPlay true and nothing paused, the button stays hidden; once paused, it shows
        // whatever autoPlay is.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickable(onClick = {
                    videoStarted.value = true
                    videoPaused.value = false
                    playerClicked.value = false
                })
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColor.brown80.copy(alpha = 0.95f))
                    .clip(RoundedCornerShape(2.dp))
            )
            Icon(
                painterResource(R.drawable.play),
                contentDescription = null,
                modifier = Modifier
                    .height(18.dp)
                    .align(Alignment.Center),
                tint = AppColor.sand10
            )
        }
    }

    // The tap catcher and pause button exist only while playing, so taps on a paused or unstarted
    // video reach only the play button.
    if (videoStarted.value
        && !videoPaused.value
    ) {
        // Transparent button that covers video and sets playerClicked
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { playerClicked.value = true }
        )

        // Hide PlayerClickedButton after 2s
        LaunchedEffect(playerClicked.value) {
            // The effect restarts only when playerClicked changes. Tapping again while it is
            // already true does not change the value, so the 2000 ms countdown is not reset.
            if (playerClicked.value) {
                delay(2000)
                playerClicked.value = false
            }
        }

        // Button for pausing playing video
        AnimatedVisibility(
            visible = videoStarted.value && !videoPaused.value && playerClicked.value,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Pausing sets videoStarted to false and videoPaused to true. The play button then
            // reappears through its videoPaused condition.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
                    .clickable(onClick = {
                        videoStarted.value = false
                        videoPaused.value = true
                        playerClicked.value = false
                    })
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColor.brown80.copy(alpha = 0.95f))
                        .clip(RoundedCornerShape(2.dp))
                )
                Icon(
                    painterResource(R.drawable.pause),
                    contentDescription = null,
                    modifier = Modifier
                        .height(18.dp)
                        .align(Alignment.Center),
                    tint = AppColor.sand10
                )
            }
        }
    }
}

/**
 * Callbacks and flags are forwarded to VideoPlayer under its own parameter names. showControls
 * goes in as audio, onRetry as onVideoStarted, onSelect as onVideoEnded and lifecycleFilter as
 * shouldPlay.
 */
@Composable
fun VideoPlayerView(
    modifier: Modifier = Modifier,
    videoUrl: String?,
    videoThumbnailUrl: String? = null,
    thumbnailFallbackBackgroundColor: Color? = null,
    placeholderContent: (@Composable () -> Unit)? = null,
    autoPlay: Boolean,
    loop: Boolean,
    showControls: Boolean = true,
    onProgress: ((Float) -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    onSelect: (() -> Unit)? = null,
    lifecycleFilter: (Lifecycle.Event) -> Boolean = { true },
    playerContent: @Composable (ExoPlayer) -> Unit = { _ -> }
) {
    // Holds the box height in pixels from layout. It is 0 on the first composition, before
    // onGloballyPositioned has run, and it is not saved, so it is measured again after recreation.
    val screenHeight = remember { mutableIntStateOf(0) }
    // These flags use rememberSaveable, so play and pause state survive configuration changes.
    val videoStarted = rememberSaveable { mutableStateOf(false) }
    val videoPaused = rememberSaveable { mutableStateOf(false) }
    // Only VideoPlayer can set this flag, and only through the state passed to it. It also holds
    // back the thumbnail, because a pause sets videoStarted to false.
    val playerClicked = rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                screenHeight.value = coordinates.size.height
            }
    ) {
        // Video Player
        videoUrl?.let {
            // Composed only when videoUrl is non-null. The play and pause buttons below follow the
            // same rule, so a null URL leaves just the thumbnail layer.
            VideoPlayer(
                it,
                screenHeight.value,
                videoStarted,
                videoPaused,
                playerClicked,
                playWhenReady = autoPlay,
                audio = showControls,
                loop = loop,
                onVideoPlayTime = onProgress,
                onVideoStarted = onRetry,
                onVideoEnded = onSelect,
                shouldPlay = lifecycleFilter,
                startupContent = playerContent
            )
        }

        // Thumbnail image
        AnimatedVisibility(
            visible = !videoStarted.value && !playerClicked.value,
            enter = EnterTransition.None,
            exit = fadeOut(animationSpec = tween(1000))
        ) {
            // Fallback background, if no thumbnail image is provided
            thumbnailFallbackBackgroundColor?.let {
                // Drawn first, so an image or placeholder drawn later covers it. If neither is
                // given, this color alone fills the box.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(it)
                )
            }
            // Thumbnail image
            if (placeholderContent != null) {
                // placeholderContent takes priority over videoThumbnailUrl. The layer appears with
                // no enter animation and fades out over 1000 ms once the video starts.
                placeholderContent()
            } else if (videoThumbnailUrl != null) {
                AsyncImageView(
                    videoThumbnailUrl,
                    null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // Button on top of thumbnail
        videoUrl?.let { MediaButton(videoStarted, videoPaused, autoPlay) }
    }
}
