/*
 * Renders one product enrichment tile: a cropped product image, a gradient that darkens toward the
 * bottom, and a centred title and price, all sized from the screen width.
 * ProductEnrichmentCellView takes the first media from RichProductImageHelper, sizes its Box with
 * widthDp and heightDp, then stacks ImageView, GradientOverlay and LabelNew in that order. While
 * isLoading is true, the image is drawn at alpha 0 and the overlay and both texts get the skeleton
 * modifier. Screen readers get a single description made of the title and formatted price.
 */
package com.calsanix.ui.views.reusable.enrichments

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.extensions.getImageOverrideUrl
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.enrichments.EnrichmentSize
import com.calsanix.domain.model.enrichments.ProductEnrichment
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.pxToDp
import com.calsanix.extensions.withAlpha
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.AutoSizeTextView
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.reusable.productListing.RichProductImageHelper

@Composable
fun ProductEnrichmentCellView(isLoading: Boolean, enrichment: ProductEnrichment) {
    // Built once and reused both for the image and for the semantics of the whole tile.
    val contentDescription = enrichment.createContentDescription()

    // first() throws if the sorted list is empty, so the variant must yield at least one media.
    val firstImage = RichProductImageHelper.buildSortedMediaList(
        enrichment.variant,
        enrichment.useEnvironmentalImage,
        false,
        enrichment.getImageOverrideUrl()
    ).first()

    // The size comes from display metrics, not from the parent's constraints.
    Box(
        modifier = Modifier
            .size(
                widthDp(enrichment.size.numberOfColumns),
                enrichment.size.heightDp()
            )
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Later children draw over earlier ones, so the gradient covers the image and the labels
        // sit above both.
        ImageView(firstImage, contentDescription, isLoading)
        GradientOverlay(isLoading)
        LabelNew(isLoading, enrichment.title, enrichment.variant.pricing.unit.formatted)
    }
}

@Composable
private fun GradientOverlay(isLoading: Boolean) {
    // BoxWithConstraints supplies maxHeight, so the gradient's start point scales with the tile
    // height.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, AppColor.brown90.withAlpha(0.9f)),
                        startY = maxHeight.dpToPx() / 2.5f
                    )
                )
                .skeleton(isLoading)
        )
    }
}

@Composable
private fun ImageView(media: Media, contentDescription: String, isLoading: Boolean) {
    Box(modifier = Modifier.fillMaxWidth(1f), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(AppColor.sand20),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImageView(
                url = media.url,
                contentDescription = contentDescription,
                contentScale = ContentScale.Crop,
                alpha = if (isLoading) 0f else 1f,
                backgroundColor = AppColor.sand10,
                width = media.width?.toDouble() ?: 0.0,
                height = media.height?.toDouble(),
                resize = ImageProcessorManager.Resize.Max,
            )
        }
    }
}

@Composable
private fun LabelNew(isLoading: Boolean, title: String, price: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AutoSizeTextView(
                modifier = Modifier
                    .fillMaxWidth()
                    .skeleton(isLoading),
                text = title,
                style = gibsonTypography.h2,
                align = TextAlign.Center,
                color = AppColor.sand10
            )
            Text(
                text = price,
                modifier = Modifier
                    .fillMaxWidth()
                    .skeleton(isLoading),
                color = AppColor.sand10,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = gibsonBookTypography.h2
            )
        }
    }
}

private fun widthDp(numberOfColumns: Int): Dp {
    // This is the physical display width in pixels, so window size does not affect it.
    val widthPixels = Resources.getSystem().displayMetrics.widthPixels
    // A value of 1 means half width with three 12dp gutters, and any other value means full width
    // with two. At 1080px and density 3 the one-column width is (1080 - 108) / 2 = 486px, or
    // 162dp. The other case is 1080 - 72 = 1008px, or 336dp.
    return if (numberOfColumns == 1) {
        (widthPixels - (3 * 12).dp.dpToPx()) / 2
    } else {
        widthPixels - (2 * 12).dp.dpToPx()
    }.pxToDp()
}

// Image height plus the spacings and the two text lines below it
private fun EnrichmentSize.heightDp(): Dp {
    // The fixed parts add 4+10+4+14+4+14+2 = 52dp. A 162dp-wide image is about 207.8dp tall, so
    // the tile is about 259.8dp tall.
    val spacing = 4
    val textHeight = 14
    return imageHeight() + spacing.dp + 10.dp + spacing.dp + textHeight.dp + spacing.dp + textHeight.dp + 2.dp
}

// Images use a fixed 177:227 (width:height) ratio
private fun EnrichmentSize.imageHeight(): Dp {
    // Shares widthDp with the Box, so the image height tracks the tile width.
    return widthDp(numberOfColumns) * 227 / 177
}

@Composable
private fun ProductEnrichment.createContentDescription(): String {
    // The title and formatted unit price are joined by a single space.
    return "$title ${variant.pricing.unit.formatted}"
}
