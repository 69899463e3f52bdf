/*
 * Renders a video content block in Compose as a centred column: an optional subtitle and title
 * stack, a fixed-aspect video player, then optional body text and a link button.
 * ContentBlockVideoView builds the layout inside ContentBlockAppearanceView and hands the player
 * to the private VideoView. VideoView turns the player's progress, retry and select callbacks into
 * tracking calls labelled with the block's thumbnail id. Tapping the link builds a
 * ContentNavigation from the block's fields and passes it to navigateToContent. The only state is
 * a remembered last-tracked time that each VideoView keeps for VideoTrackingHelper.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockVideo
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.Tracking
import com.calsanix.domain.tracking.VideoTrackingHelper
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentLinkButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentLinkButtonTitle
import com.calsanix.ui.views.reusable.video.VideoPlayerView

/**
 * When contentTracking is null, every tracking call below receives an empty screen name and screen
 * class.
 */
@Composable
fun ContentBlockVideoView(
  model: ContentBlockVideo,
  playVideosAutomatically: Boolean,
  contentTracking: ContentTracking?,
  navigateToContent: (ContentNavigation) -> Unit,
) {

  ContentBlockAppearanceView(appearance = model) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 8.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
      // title
      if (model.subtitle != null || model.title?.multilineValue != null) {
        // The negative spacing of -11dp pulls the title up against the subtitle so the two lines
        // overlap slightly. The group appears only when subtitle or title.multilineValue is
        // non-null, so a title with only value set shows no header.
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp),
          horizontalAlignment = Alignment.CenterHorizontally,
          verticalArrangement = Arrangement.spacedBy((-11).dp)
        ) {
          model.subtitle?.let {
            Text(
              text = it,
              style = serendipityTypography.h1,
              textAlign = TextAlign.Center
            )
          }
          // The title is uppercased before display, while the subtitle is shown exactly as given.
          model.title?.multilineValue?.let {
            Text(
              text = it.uppercase(),
              style = brandonTypography.h1,
              textAlign = TextAlign.Center
            )
          }
        }
      }

      // video
      VideoView(
        video = model,
        tracking = contentTracking,
        playVideosAutomatically = playVideosAutomatically,
      )

      // text & link
      if (model.text != null || model.link != null) {
        // Uses the same 36dp side padding as the header group, so text and button line up with the
        // title.
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp),
          horizontalAlignment = Alignment.CenterHorizontally,
          verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
          model.text?.let {
            Text(
              text = it,
              style = gibsonBookTypography.h3,
              textAlign = TextAlign.Center
            )
          }
          model.link?.let {
            // The title is computed once here so the label on the button is the same string sent
            // as ctaText in the navigation event.
            val title = contentLinkButtonTitle(it, false)
            // The callback's direction becomes the navigation id. The name comes from title.value
            // rather than multilineValue and falls back to an empty string when either is null.
            ContentLinkButton(
              link = it,
              textContrast = model.appearance.textContrast,
              false
            ) { direction ->
              navigateToContent(
                ContentNavigation(
                  id = direction,
                  name = model.title?.value ?: "",
                  contentAlias = model.contentAlias,
                  type = it.type,
                  index = model.index,
                  ctaText = title)
              )
            }
          }
        }
      }

    }
  }
}

@Composable
private fun VideoView(
  video: ContentBlockVideo,
  tracking: ContentTracking?,
  playVideosAutomatically: Boolean,
) {

  // Starts as null and survives recomposition, but is reset when this VideoView leaves
  // composition. trackPlayTime receives the state object itself, so it can read and update it
  // across progress callbacks.
  val lastTrackedTimeValue = remember { mutableStateOf<Float?>(null) }

  // Width fills the parent and height follows from the ratio: a 360dp width gives a height of
  // about 469dp (360 / 0.76781005).
  Box(
    modifier = Modifier
      .aspectRatio(0.76781005f)
      .fillMaxWidth(),
    contentAlignment = Alignment.TopStart,
  ) {
    // onRetry reports a Start event and onSelect reports a Complete event. In both, the method is
    // Autoplay or Userstart based only on the playVideosAutomatically flag.
    VideoPlayerView(
      videoUrl = video.videoUrl,
      videoThumbnailUrl = video.videoThumbnailUrl,
      thumbnailFallbackBackgroundColor = video.appearance.backgroundColor.color,
      autoPlay = playVideosAutomatically,
      loop = false,
      onProgress = {
        VideoTrackingHelper.trackPlayTime(
          playTime = it,
          lastTrackedTimeValue = lastTrackedTimeValue,
          playVideosAutomatically = playVideosAutomatically,
          label = video.videoThumbnailId,
          screenName = tracking?.screenName ?: "",
          screenClass = tracking?.screenClass ?: "",
        )
      },
      onRetry = {
        Tracking.video(
          action = TrackingKey.VideoAction.Start,
          label = video.videoThumbnailId,
          method = if (playVideosAutomatically) TrackingKey.VideoMethod.Autoplay else TrackingKey.VideoMethod.Userstart,
          screenName = tracking?.screenName ?: "",
          screenClass = tracking?.screenClass ?: "",
        )
      },
      onSelect = {
        Tracking.video(
          action = TrackingKey.VideoAction.Complete,
          label = video.videoThumbnailId,
          method = if (playVideosAutomatically) TrackingKey.VideoMethod.Autoplay else TrackingKey.VideoMethod.Userstart,
          screenName = tracking?.screenName ?: "",
          screenClass = tracking?.screenClass ?: "",
        )
      }
    )
  }
}
