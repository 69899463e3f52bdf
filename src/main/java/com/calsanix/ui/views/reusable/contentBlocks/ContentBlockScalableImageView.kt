/*
 * Shows the model's image inside ContentBlockAppearanceView with a height taken from
 * model.imageHeight, no fixed aspect ratio, the Max resize mode and a transparent background.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockScalableImage
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
fun ContentBlockScalableImageView(model: ContentBlockScalableImage) {
    // For example, an imageHeight of 2 gives 600dp, and a factor of 0 gives the image zero height.
    ContentBlockAppearanceView(model) {
        // Height is the model's relative factor scaled by 300dp
        ContentImageView(
            modifier = Modifier.height((300 * model.imageHeight).dp),
            aspect = null,
            resize = ImageProcessorManager.Resize.Max,
            image = model.image,
            contentDescription = "",
            backgroundColor = Color.Transparent
        )
    }
}
