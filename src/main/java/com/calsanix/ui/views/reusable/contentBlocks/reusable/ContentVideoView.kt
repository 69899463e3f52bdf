/*
 * Shows a YouTube video inside a box whose height follows the orientation's aspect ratio, with a
 * thumbnail-and-play-button overlay covering the player until playback is revealed. The player
 * reports readiness by handing over its YouTubePlayer, which turns the play button active. A tap
 * on the button then removes the overlay and starts playback. The measured box height flows into
 * the player, and the start, completion and play-time callbacks send tracking events labelled with
 * the video id. The screen name and class come from tracking, or are empty strings when it is
 * null.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentOrientation
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.Tracking
import com.calsanix.domain.tracking.VideoTrackingHelper
import com.calsanix.extensions.toAspect
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.YouTubeVideoPlayer

/**
 * Autoplay decides both whether the overlay is dropped as soon as the player is ready and which
 * method, Autoplay or Userstart, is reported to tracking.
 */
@Composable
fun ContentVideoView(
    modifier: Modifier,
    youtubeId: String,
    image: ContentImage?,
    contentDescription: String,
    orientation: ContentOrientation,
    autoplay: Boolean,
    tracking: ContentTracking?
) {
    // Stays 0 until the first layout pass, then holds the box height in pixels, which the player
    // receives as its height.
    var videoHeight by remember { mutableIntStateOf(0) }
    // Starts false, so the overlay is drawn from the first frame, and only the videoReady callback
    // or a button tap sets it to true.
    var showVideoPlayer by remember { mutableStateOf(false) }
    // Stays null until videoReady, and while it is null the play button is grey and ignores taps.
    var youtubePlayer by remember { mutableStateOf<YouTubePlayer?>(null) }
    // The state object itself, not its value, goes to the play-time helper, so the helper's last
    // tracked time survives recomposition.
    val lastTrackedTime = remember { mutableStateOf<Float?>(null) }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .aspectRatio(orientation.toAspect())
            .onGloballyPositioned {
                // The aspect ratio ties the height to the width, so this value changes whenever
                // the available width changes.
                videoHeight = it.size.height
            }
    ) {
        // The player is always composed; the overlay below covers it until playback is shown
        YouTubeVideoPlayer(
            youtubeVideoId = youtubeId,
            height = videoHeight,
            playVideosAutomatically = autoplay,
            videoReady = { player ->
                showVideoPlayer = autoplay || image == null
                youtubePlayer = player

            },
            onVideoPlayTime = { playTime ->
                VideoTrackingHelper.trackPlayTime(
                    playTime = playTime,
                    lastTrackedTimeValue = lastTrackedTime,
                    playVideosAutomatically = autoplay,
                    label = youtubeId,
                    screenName = tracking?.screenName ?: "",
                    screenClass = tracking?.screenClass ?: ""
                )
            },
            onVideoStarted = {
                Tracking.video(
                    action = TrackingKey.VideoAction.Start,
                    label = youtubeId,
                    method = if (autoplay) TrackingKey.VideoMethod.Autoplay else TrackingKey.VideoMethod.Userstart,
                    screenName = tracking?.screenName ?: "",
                    screenClass = tracking?.screenClass ?: ""
                )
            },
            onVideoEnded = {
                Tracking.video(
                    action = TrackingKey.VideoAction.Complete,
                    label = youtubeId,
                    method = if (autoplay) TrackingKey.VideoMethod.Autoplay else TrackingKey.VideoMethod.Userstart,
                    screenName = tracking?.screenName ?: "",
                    screenClass = tracking?.screenClass ?: ""

                )
            }
        )

        // Overlay with thumbnail and play button until the player is shown
        if (!showVideoPlayer) {
            // Fills the whole box so the thumbnail and button sit on top of the player beneath.
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // With no image only the play button is drawn here, and once the player is ready
                // the overlay goes away because videoReady sets showVideoPlayer from image ==
                // null.
                image?.let {
                    ContentImageView(
                        modifier = Modifier.fillMaxSize(),
                        aspect = orientation.toAspect(),
                        image = image,
                        contentDescription = contentDescription
                    )
                }
                // Example: before videoReady the button is drawn in disabled50, and after it the
                // colour switches to brown70.
                Box(Modifier
                    .size(48.dp)
                    .clip(
                        RoundedCornerShape(2.dp)
                    )
                    .background(
                        if (youtubePlayer != null) AppColor.brown70
                        else AppColor.disabled50
                    )
                    .align(Alignment.Center)
                    .clickable {
                        // A tap before the player exists does nothing, because the overlay is only
                        // hidden when a player is there to call play on.
                        youtubePlayer?.let {
                            showVideoPlayer = true
                            it.play()
                        }
                    }) {
                    Icon(
                        painter = painterResource(id = R.drawable.play),
                        modifier = Modifier
                            .size(48.dp)
                            .align(Alignment.Center),
                        contentDescription = null,
                        tint = AppColor.sand10,
                    )
                }
            }
        }
    }
}
