/*
 * Draws one cell for a USPEnrichment: an optional centred image capped at 90dp, then the title and
 * the text, each shown only when it is not blank, and a fixed 28dp bottom gap. The whole cell
 * exposes one accessibility label built from the title and text. isLoading reaches only the title
 * and description, which show a skeleton while loading; the image ignores it.
 */
package com.calsanix.ui.views.reusable.enrichments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.enrichments.USPEnrichment
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun UspEnrichmentCellView(isLoading: Boolean, enrichment: USPEnrichment) {

    // Rebuilt on each recomposition; a blank part still leaves the joining space, e.g. title
    // "Fast" with blank text gives "Fast ".
    val contentDescription = createContentDescription(enrichment)

    // clearAndSetSemantics drops the children's semantics, so screen readers get this single node
    // instead of the image description and the two texts separately.
    Box(modifier = Modifier
        .fillMaxSize()
        .clearAndSetSemantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center)
    {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image has no spacer before it, so a cell without an image starts with the
            // title's 7dp gap.
            if (enrichment.contentImage != null) {
                EnrichmentGraphics(
                    enrichment = enrichment,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // isBlank also skips whitespace-only strings, and because each spacer sits inside its
            // branch, a skipped section leaves no gap.
            if (!enrichment.title.isBlank()) {
                Spacer(modifier = Modifier.height(7.dp))
                Title(isLoading = isLoading, enrichment = enrichment, modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp))
            }
            if (!enrichment.text.isBlank()) {
                Spacer(modifier = Modifier.height(7.dp))
                Description(isLoading = isLoading, enrichment = enrichment, Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp))
            }
            // Added unconditionally, so even a cell with nothing else still takes 28dp of height.
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}

@Composable
private fun EnrichmentGraphics(enrichment: USPEnrichment?, modifier: Modifier) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // With no image, nothing is drawn inside, and the outer Box is sized by the caller's
            // modifier alone.
            enrichment?.contentImage?.let { img ->
                Box(modifier = Modifier
                    .align(Alignment.Center)
                    .sizeIn(maxWidth = 90.dp, maxHeight = 90.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Aspect 1.0f within the 90dp cap keeps the image square; the title is passed
                    // as its description, but the parent's cleared semantics hide it.
                    ContentImageView(
                        modifier = Modifier.align(Alignment.Center),
                        aspect = 1.0f,
                        resize = ImageProcessorManager.Resize.Pad,
                        image = img,
                        contentDescription = enrichment.title,
                        backgroundColor = Color.Transparent,
                        loadingColor = AppColor.sand20,
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
        }
}

@Composable
private fun Title(
    isLoading: Boolean,
    enrichment: USPEnrichment,
    modifier: Modifier,
) {
    // Limited to one line with an ellipsis; the skeleton is chained after the caller's padding, so
    // it covers the padded text area.
    Text(
        text = enrichment.title,
        style = serendipityTypography.h2,
        modifier = modifier.then(Modifier.skeleton(isLoading)),
        color = AppColor.brown80,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun Description(
    isLoading: Boolean,
    enrichment: USPEnrichment,
    modifier: Modifier,
) {
    // No maxLines, so unlike the title the description wraps over as many lines as it needs.
    Text(
        text = enrichment.text,
        style = petiteHeadline,
        modifier = modifier.then(Modifier.skeleton(isLoading)),
        color = AppColor.brown50,
        textAlign = TextAlign.Center,
    )
}

/**
 * Joins title and text with one space; this is the label set on the whole cell.
 */
@Composable
private fun createContentDescription(enrichment: USPEnrichment): String =
        enrichment.title + " " +
        enrichment.text
