/*
 * Draws a content spot as an image with a row laid over its bottom edge; the row holds
 * caller-supplied content next to a title and subtitle column. The image reports its laid-out
 * pixel height, which is converted to dp and stored in state. That stored height sets the row's
 * top padding, so the row moves into place after the image has been measured. Tapping the text
 * column starts product navigation, but only when the spot's content is a product.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockContentSpot
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.tracking.ProductOrigin
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.reusable.ProductNavigation

@Composable
fun ContentSpotOverlayView(
    modifier: Modifier = Modifier,
    model: ContentBlockContentSpot,
    title: String?,
    subtitle: String?,
    navigateToProduct: (ProductNavigation) -> Unit,
    content: @Composable () -> Unit,
) {
    // Starts at 0.dp, so on the first frame the row sits near the top of the box, shifted up 50dp,
    // until the image is measured and the state change recomposes it.
    var imageHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    Box(
        modifier = modifier
    ) {
        ImageView(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .onGloballyPositioned { coordinates ->
                        val heightPixels = coordinates.size.height
                        // Pixels are converted with the current density; for example, 900px at
                        // density 3 gives 300dp, which then becomes the row's top padding.
                        imageHeight = with(density) { heightPixels.toDp() }
                    },
            image = model.image, contentDescription = title ?: ""
        )

        // Placed below the measured image and pulled up so it overlaps the image's bottom edge
        Row(
            modifier =
                Modifier
                    .padding(start = 36.dp, top = imageHeight)
                    .offset(y = (-50).dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The caller's content comes before the text column, so it sits to the left of it with
            // 12dp between them.
            content()
            Column(
                modifier =
                    Modifier
                        .offset(y = 62.dp)
                        .clickable {
                            val spotContent = model.content
                            // For any other content kind the click is still consumed but does
                            // nothing.
                            if (spotContent is ContentBlockContentSpot.Content.Product) {
                                navigateToProduct(
                                    ProductNavigation(
                                        product = spotContent.product,
                                        variant = spotContent.selectedVariant,
                                        contentTitle = model.title?.multilineValue.orEmpty(),
                                        contentAlias = model.contentAlias,
                                        origin = ProductOrigin.Editor
                                    )
                                )
                            }
                        },
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each text line appears only when it is non-null; if both are null the column is
                // empty but still clickable.
                title?.let {
                    Text(
                        text = it,
                        style = gibsonTypography.h2
                    )
                }
                subtitle?.let {
                    Text(
                        text = it,
                        style = gibsonBookTypography.h2
                    )
                }
            }
        }
    }
}

/**
 * Wraps the content image in a full-width box and passes it a fixed 0.75 aspect value.
 */
@Composable
private fun ImageView(
    modifier: Modifier = Modifier,
    image: ContentImage,
    contentDescription: String
) {
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(Color.Transparent)
    ) {
        ContentImageView(
            image = image,
            contentDescription = contentDescription,
            aspect = 0.75f
        )
    }
}
