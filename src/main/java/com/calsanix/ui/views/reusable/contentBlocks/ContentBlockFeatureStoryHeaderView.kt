/*
 * Draws the header of a feature story: a zoomable image, a fixed label, the title in upper case
 * and an optional signature, all over a coloured background panel. The panel's height is not known
 * up front. The text column measures itself after layout and writes its height into shared state,
 * which then resizes the panel on the next composition. A second shared state value goes both to
 * the image view and to the outer Box's zIndex, so a value written there sets how this header
 * stacks against its siblings.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryHeader
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.toColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ZoomableContentImageView

@Composable
fun ContentBlockFeatureStoryHeaderView(
    model: ContentBlockFeatureStoryHeader
) {
    // Starts at zero, so on the first frame the background panel has no height until the column
    // reports its size.
    var textHeight by remember { mutableStateOf(0.dp) }
    // The same state object goes to ZoomableContentImageView and to the outer Box's zIndex, so a
    // value written by the image view reorders this header.
    val zIndex = remember { mutableFloatStateOf(0F) }
    val density = LocalDensity.current

    // Every Text below inherits the model's textContrast colour as its default content colour.
    CompositionLocalProvider(
        LocalContentColor provides model.textContrast.toColor()
    ) {
        // With TopStart alignment the panel and the column are stacked at the same origin, and the
        // panel is drawn first so it sits behind.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
                .zIndex(zIndex.floatValue),
            contentAlignment = Alignment.TopStart,
        ) {
            // Background behind the column, sized from the column's measured height
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(textHeight)
                    .padding(top = 24.dp)
                    .background(color = model.backgroundColor.color)
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        textHeight = with(density) {
                            // The column's size is in pixels, so the density converts it to dp
                            // before 40dp is added. For example, 600px at density 2 gives 300dp,
                            // and the height becomes 340dp. The panel's 24dp top inset then leaves
                            // 316dp of colour.
                            coordinates.size.height.toDp()
                        } + (16.dp + 24.dp)
                    },
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The image is shown at an aspect of 2f / 3f, and the title's plain value serves
                // as its accessibility description.
                ZoomableContentImageView(
                    modifier = Modifier.padding(bottom = 29.5.dp),
                    zIndex = zIndex,
                    aspect = 2f / 3f,
                    image = model.image,
                    contentDescription = model.title.value
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 0.dp),
                    verticalArrangement = Arrangement.spacedBy((-1).dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.features),
                        textAlign = TextAlign.Center,
                        style = serendipityTypography.h2
                    )

                    Text(
                        text = model.title.multilineValue.uppercase(),
                        textAlign = TextAlign.Center,
                        style = brandonTypography.h1
                    )

                    // With no signature, nothing is drawn after the title.
                    model.signature?.let {
                        Text(
                            text = it.uppercase(),
                            modifier = Modifier.padding(top = 8.dp),
                            textAlign = TextAlign.Center,
                            style = subHeader1
                        )
                    }
                }
            }
        }
    }
}
