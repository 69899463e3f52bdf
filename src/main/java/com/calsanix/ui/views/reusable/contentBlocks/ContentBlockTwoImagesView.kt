/*
 * Lays out two zoomable images side by side, each weighted to half the row at a 2:3 aspect, with
 * any captions stacked below. Each image has its own float state for z-index, passed to its image
 * view as mutable state. The larger of the two values is applied to both the row and the outer
 * appearance wrapper. Accessibility text is moved onto the images, and the visible captions are
 * hidden from accessibility. Bottom padding depends on whether any caption has text.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoImages
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentCaptionView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ZoomableContentImageView
import kotlin.math.max

@Composable
fun ContentBlockTwoImagesView(
    model: ContentBlockTwoImages
) {
    // Both states start at 0, so the block keeps the normal drawing order until an image view
    // changes its own value.
    val zIndexLeft = remember { mutableFloatStateOf(0f) }
    val zIndexRight = remember { mutableFloatStateOf(0f) }
    // The derived state recomputes only when either side changes; for example, left 0 and right 1
    // gives 1, which raises the whole block.
    val zIndex = remember { derivedStateOf { max(zIndexLeft.floatValue, zIndexRight.floatValue) } }

    // The same maximum is given here and to the row, so the raise applies at the block level as
    // well as inside this column.
    ContentBlockAppearanceView(
        appearance = model,
        zIndex = zIndex.value
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 12.dp,
                    end = 12.dp,
                    bottom = bottomPadding(model)
                ),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .zIndex(zIndex.value),
                horizontalArrangement = Arrangement.spacedBy(11.dp, Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {
                ZoomableContentImageView(
                    modifier = Modifier
                        .weight(1f)
                        .clearAndSetSemantics {
                            // Title and body are joined into one description, replacing any
                            // semantics the image view sets itself.
                            contentDescription = "${model.firstCaption?.title?.value}. ${model.firstCaption?.body}"
                        },
                    zIndex = zIndexLeft,
                    aspect = 2f / 3f,
                    image = model.firstImage,
                    contentDescription = model.firstCaption?.title?.value ?: ""
                )

                ZoomableContentImageView(
                    modifier = Modifier
                        .weight(1f)
                        .clearAndSetSemantics {
                            contentDescription = "${model.secondCaption?.title?.value}. ${model.secondCaption?.body}"
                        },
                    zIndex = zIndexRight,
                    aspect = 2f / 3f,
                    image = model.secondImage,
                    contentDescription = model.secondCaption?.title?.value ?: ""
                )
            }

            // Each caption renders only when present, and it is hidden from accessibility because
            // its text is already announced on the matching image.
            model.firstCaption?.let {
                ContentCaptionView(
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp
                        )
                        .clearAndSetSemantics { invisibleToUser() },
                    model = it,
                    align = TextAlign.Start
                )
            }

            model.secondCaption?.let {
                ContentCaptionView(
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp
                        )
                        .clearAndSetSemantics { invisibleToUser() },
                    model = it,
                    align = TextAlign.Start
                )
            }
        }
    }
}

// Bottom space is only added when at least one caption has a title or body.
private fun bottomPadding(model: ContentBlockTwoImages): Dp =
    when {
        // Branches are tested in order, but every text branch gives the same 8 dp, so the order
        // only decides where the check stops. For example, a second caption with only a body still
        // gives 8 dp. Titles are tested through multilineValue, not value.
        model.firstCaption?.title?.multilineValue != null -> 8.dp
        model.firstCaption?.body != null -> 8.dp
        model.secondCaption?.title?.multilineValue != null -> 8.dp
        model.secondCaption?.body != null -> 8.dp
        else -> 0.dp
    }
