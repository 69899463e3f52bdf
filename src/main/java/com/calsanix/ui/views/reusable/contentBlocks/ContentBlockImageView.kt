/*
 * Shows a full-width image inside the block's appearance, with its caption 12 dp below when the
 * block has one.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockImage
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentCaptionView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

/**
 * Full-width image block with its optional caption below, inside the block's appearance.
 */
@Composable
fun ContentBlockImageView(model: ContentBlockImage) {
    ContentBlockAppearanceView(appearance = model) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The description is the caption title, or an empty string when there is no caption or
            // title.
            ContentImageView(
                aspect = null,
                image = model.image,
                contentDescription = model.caption?.title?.value ?: ""
            )
            // The caption is indented 24 dp while the image stays full width. Without a caption,
            // only the image is shown.
            model.caption?.let { caption ->
                ContentCaptionView(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    model = caption
                )
            }
        }
    }
}
