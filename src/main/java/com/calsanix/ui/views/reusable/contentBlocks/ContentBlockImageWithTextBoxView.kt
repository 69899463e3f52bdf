/*
 * Renders a content block in which an image and an optional caption sit on top of a coloured
 * background panel, with the layout mirrored by the model's alignment. After layout, the column
 * writes its measured height into backgroundHeight state, and that state sets the height of the
 * background box. The image view gets the same z-index state object whose value
 * ContentBlockAppearanceView receives. The column's child semantics are replaced by one
 * description built from the caption title and body.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockImageWithTextBox
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentCaptionView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ZoomableContentImageView

/**
 * User interface representing an image with text displayed in a box.
 */
@Composable
fun ContentBlockImageWithTextBoxView(model: ContentBlockImageWithTextBox) {

    // Starts at 0.dp, so the background has no height until the column's first layout reports its
    // size and the state change causes a recomposition.
    var backgroundHeight by remember { mutableStateOf(0.dp) }
    val frontZIndex = remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    // Used by the column's clearAndSetSemantics below, which replaces the descriptions of the
    // image and caption with this single string.
    val contentDescription = "${model.caption?.title?.value}. ${model.caption?.body}"

    ContentBlockAppearanceView(
        appearance = model,
        zIndex = frontZIndex.floatValue
    ) {
        // The height comes from backgroundHeight, so this panel follows the column's measured
        // height minus its 12 dp bottom padding.
        Box(
            Modifier
                .backgroundAlignment(model)
                .fillMaxWidth()
                .height(backgroundHeight)
                .background(model.color.color)
        )

        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 0.dp, bottom = 12.dp)
                .onGloballyPositioned {
                    // Background box is sized to the column's measured height minus the bottom padding
                    with(density) {
                        // For example, a 400 px column at density 2 gives 200.dp − 12.dp = 188.dp.
                        // Writing the state here triggers another composition with the new height.
                        backgroundHeight = it.size.height.toDp() - 12.dp
                    }
                }
                .clearAndSetSemantics { this.contentDescription = contentDescription },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state object is passed, not its value, so this view can change the z-index that
            // the wrapper reads above.
            ZoomableContentImageView(
                modifier = Modifier.imageAlignment(model),
                zIndex = frontZIndex,
                aspect = 0.6666667f,
                image = model.image,
                contentDescription = model.caption?.title?.value ?: ""
            )

            model.caption?.let { caption ->
                ContentCaptionView(model = caption, modifier = Modifier.boxAlignment(model))
            }
        }
    }
}

/**
 * The panel is inset 12 dp on the aligned side and 60 dp on the other side, and it starts 24 dp
 * below the top.
 */
private fun Modifier.backgroundAlignment(model: ContentBlockImageWithTextBox): Modifier {
    val startAlignment: Dp
    val endAlignment: Dp
    val topAlignment = 24.dp
    val bottomAlignment = 0.dp
    if (model.alignment == ContentBlockImageWithTextBox.Alignment.Left) {
        startAlignment = 12.dp
        endAlignment = 60.dp
    } else {
        endAlignment = 12.dp
        startAlignment = 60.dp
    }
    return this.padding(
        start = startAlignment,
        end = endAlignment,
        top = topAlignment,
        bottom = bottomAlignment
    )
}

private fun Modifier.boxAlignment(model: ContentBlockImageWithTextBox): Modifier {
    // Any alignment other than Left gets the mirrored padding. The 24 dp vertical inset keeps the
    // caption off the panel's edges.
    return when (model.alignment) {
        ContentBlockImageWithTextBox.Alignment.Left ->
            this.padding(start = 24.dp, end = 60.dp, top = 24.dp, bottom = 24.dp)

        else -> this.padding(start = 60.dp, end = 24.dp, top = 24.dp, bottom = 24.dp)
    }
}

/**
 * Adds a 12 dp inset only on the aligned side, on top of the column's own 12 dp horizontal
 * padding.
 */
private fun Modifier.imageAlignment(model: ContentBlockImageWithTextBox): Modifier {
    val startAlignment: Dp
    val endAlignment: Dp
    val topAlignment = 0.dp
    val bottomAlignment = 0.dp
    if (model.alignment == ContentBlockImageWithTextBox.Alignment.Left) {
        startAlignment = 12.dp
        endAlignment = 0.dp
    } else {
        endAlignment = 12.dp
        startAlignment = 0.dp
    }
    return this.padding(
        start = startAlignment,
        end = endAlignment,
        top = topAlignment,
        bottom = bottomAlignment
    )
}
