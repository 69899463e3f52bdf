/*
 * Fills its space with the intro image, loops the intro video over it when one exists, and centres
 * the uppercased title on top. Autoplay needs both the caller's setting and the intro being the
 * pager's current page. The intro is taken to be page 0.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceIntro
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView
import com.calsanix.ui.views.reusable.video.VideoPlayerView

/**
 * First page of an experience: the background image, or the intro video over it, with the title
 * on top. The video only plays automatically while the intro is the pager's current page.
 */
@Composable
fun ContentBlockExperienceIntroView(
    model: ContentBlockExperienceIntro,
    pagerState: PagerState?,
    playVideosAutomatically: Boolean,
) {
    // With no pager state, the intro counts as current. Otherwise only page 0 does; for example,
    // currentPage 2 gives false and the video does not autoplay.
    val isCurrentPage = pagerState == null || pagerState.currentPage == 0
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The image is drawn first, so any video or title is stacked above it.
        ContentImageView(
            modifier = Modifier.fillMaxSize(),
            aspect = null,
            image = model.image,
            contentDescription = model.title.value,
            contentScale = ContentScale.Crop
        )
        // The player is added only when a video URL is set. It loops without controls.
        model.videoUrl?.let { videoUrl ->
            VideoPlayerView(
                videoUrl = videoUrl,
                autoPlay = playVideosAutomatically && isCurrentPage,
                loop = true,
                showControls = false
            )
        }
        // The title is drawn last so that it sits above both image and video.
        Text(
            text = model.title.multilineValue.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 36.dp),
            color = AppColor.sand10,
            textAlign = TextAlign.Center,
            style = brandonTypography.h1
        )
    }
}
