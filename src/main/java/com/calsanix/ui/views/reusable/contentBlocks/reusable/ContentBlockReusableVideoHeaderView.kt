/*
 * Shows a media header: a video when a URL is given, otherwise a zoomable image, then the
 * uppercased title, all over an inset sand-coloured panel. The foreground column writes its
 * laid-out height into shared state, and that state sizes the background box behind it. A float
 * state is shared with the image view and used as the outer box's z-index.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentOrientation
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.extensions.pxToDp
import com.calsanix.extensions.toAspect
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader1

@Composable
fun ContentBlockReusableVideoHeaderView(
    title: String,
    videoUrl: String?,
    image: ContentImage?,
    orientation: ContentOrientation,
    isMuted: Boolean,
    tracking: ContentTracking?
) {
    // Starts at 0.dp, so the background has no height on the first frame. The foreground's
    // onGloballyPositioned callback fills in the real height, which triggers a recomposition.
    val height = remember { mutableStateOf(0.dp) }
    // Handed to ZoomableContentImageView and read by the outer Box, so any value written there
    // changes how this header stacks against its siblings. It stays 0f when a video or no media is
    // shown.
    val zIndex = remember { mutableFloatStateOf(0f) }

    // A Box draws its children in order, so the background is declared first to sit underneath.
    // Its padding comes before background(), which insets the colour 36dp left, 24dp top and 12dp
    // right.
    Box(
        modifier = Modifier.zIndex(zIndex.floatValue),
        contentAlignment = Alignment.TopStart
    ) {
        // Background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.value)
                .padding(start = 36.dp, top = 24.dp, end = 12.dp)
                .background(AppColor.sand40)
        )

        // Foreground
        Column(
            modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { height.value = it.size.height.pxToDp() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A video wins over an image, and the image still goes to the video view. When both
            // videoUrl and image are null, only the title is shown.
            if (videoUrl != null) {
                // videoUrl is passed unchanged as the YouTube id, and autoplay follows isMuted.
                ContentVideoView(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    youtubeId = videoUrl,
                    image = image,
                    contentDescription = title,
                    orientation = orientation,
                    autoplay = isMuted,
                    tracking = tracking
                )
            } else if (image != null) {
                ZoomableContentImageView(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    zIndex,
                    aspect = orientation.toAspect(),
                    image = image,
                    contentDescription = title
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 60.dp, end = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is uppercased only for display; the media views get its original
                // casing as contentDescription.
                Text(
                    text = title.uppercase(),
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = AppColor.brown80,
                    style = subHeader1
                )
            }
        }
    }
}
