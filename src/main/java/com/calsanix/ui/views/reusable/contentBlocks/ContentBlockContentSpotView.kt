/*
 * Renders an editorial content spot block: an optional heading, a spot that shows either an image
 * or a tappable product card, then an optional description and a call-to-action button. The public
 * composable passes the model to ContentBlockAppearanceView and hands its navigation callbacks
 * down to the pieces that use them. contentTitle and contentSubtitle take text out of a product
 * spot for ContentSpotOverlayView, and the private Content composable draws the spot itself inside
 * that view's slot. Nothing is remembered between recompositions, so every value is read fresh
 * from the model.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.contentBlocks.ContentBlockContentSpot
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.tracking.ProductOrigin
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentSpotOverlayView
import com.calsanix.ui.views.reusable.productListing.RichProductImageHelper
import com.calsanix.ui.views.reusable.productListing.RichProductImageView

/**
 * Lays out the whole block top to bottom; each callback fires only from the button or the spot
 * that owns it.
 */
@Composable
fun ContentBlockContentSpotView(
    model: ContentBlockContentSpot,
    navigateToContent: (ContentNavigation) -> Unit,
    navigateToProduct: (ProductNavigation) -> Unit,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
) {

    ContentBlockAppearanceView(model) {
        Column(
            modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // The heading column, with its 32dp bottom padding, is added only when the subtitle or
            // the title's multiline value is still non-null after nullIfEmpty.
            if (model.subtitle.nullIfEmpty() != null || model.title?.multilineValue.nullIfEmpty() != null) {

                // The negative spacing pulls the title 15dp up into the subtitle, so the two lines
                // overlap instead of being spaced apart.
                Column(
                    modifier = Modifier.padding(start = 36.dp, end = 36.dp, bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy((-15).dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    model.subtitle?.let {
                        Text(
                            text = it,
                            style = serendipityTypography.h1
                        )
                    }

                    // Only the displayed title is uppercased; the navigation calls below read the
                    // title unchanged.
                    model.title?.multilineValue?.let {
                        Text(
                            text = it.uppercase(),
                            style = brandonTypography.h2
                        )
                    }
                }

            }

            // For product content the overlay gets the product name and the formatted unit price;
            // for image or missing content both values are null.
            ContentSpotOverlayView(
                model = model,
                title = contentTitle(model),
                subtitle = contentSubtitle(model),
                navigateToProduct = navigateToProduct,
            ) {
                // The spot's width is fixed here at 170dp; Content adds its height rules on top of
                // this modifier.
                Content(
                    Modifier.width(170.dp),
                    model,
                    navigateToProduct,
                    navigateToEnergyLabel
                )
            }

            // With no content, Content draws nothing, so this 37dp spacer stands in for it and
            // keeps a gap before the description.
            if (model.content == null) {

                Spacer(
                    modifier = Modifier
                        .height(37.dp)
                        .fillMaxWidth()
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = 36.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                model.description?.let {
                    Text(
                        text = it,
                        style = gibsonBookTypography.h2,
                        modifier = Modifier.padding(bottom = 40.dp)
                    )
                }

                // A link with a null label returns from the let, so no button is drawn even though
                // the link exists.
                model.link?.let { link ->
                    val label = link.label ?: return@let

                    // The navigation name falls back to an empty string when the title has no
                    // value, and ctaText repeats the visible label.
                    OutlinedButton(
                        title = label,
                        onClick = {
                            navigateToContent(
                                ContentNavigation(
                                    id = link.id,
                                    name = model.title?.value ?: "",
                                    contentAlias = model.contentAlias,
                                    type = link.type,
                                    index = model.index,
                                    ctaText = label
                                )
                            )
                        },
                        modifier = Modifier.padding(bottom = 16.dp),
                        // The text contrast picks the button's style, as on the link block.
                        isDark = model.appearance.textContrast == ContentTextContrast.Dark,
                        horizontalPadding = 0.dp
                    )
                }
            }
        }
    }
}

/**
 * The when has no else branch, which compiles only because the content type is sealed; a new
 * content subtype must be added here.
 */
private fun contentTitle(model: ContentBlockContentSpot): String? {
    return when (val content = model.content) {
        is ContentBlockContentSpot.Content.Image -> null
        is ContentBlockContentSpot.Content.Product -> content.product.name
        null -> null
    }
}

/**
 * Reads the selected variant's formatted unit price, never the product's other variants.
 */
private fun contentSubtitle(model: ContentBlockContentSpot): String? {
    return when (val content = model.content) {
        is ContentBlockContentSpot.Content.Image -> null
        is ContentBlockContentSpot.Content.Product -> content.selectedVariant.pricing.unit.formatted
        null -> null
    }
}

/**
 * Draws the spot for one content kind; the caller's modifier carries the width.
 */
@Composable
private fun Content(
    modifier: Modifier,
    spot: ContentBlockContentSpot,
    navigateToProduct: (ProductNavigation) -> Unit,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit
) {

    when (val content = spot.content) {
        is ContentBlockContentSpot.Content.Image -> {
            // The image box fills the space it is given but is capped at 200dp tall, with a 25%
            // alpha gray background behind the image.
            Box(
                modifier = modifier
                    .heightIn(max = 200.dp)
                    .fillMaxSize()
                    .background(color = Color.Gray.copy(alpha = 0.25f)),
                contentAlignment = Alignment.TopStart
            ) {
                // The image is centered and cropped to fill the box; its description uses the
                // title's value, or an empty string when there is none.
                AsyncImageView(
                    url = content.url,
                    contentDescription = spot.title?.value ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )
            }
        }

        is ContentBlockContentSpot.Content.Product -> {

            // Media comes only from the selected variant, with preferredImageUrl passed as the
            // override, and swiping and environmental images are both turned off.
            val media = RichProductImageHelper.buildSortedMediaList(
                variant = content.selectedVariant,
                useEnvironmentalImage = false,
                allowImageSwipe = false,
                imageOverrideUrl = content.preferredImageUrl
            )

            // With the 170dp width from the caller, aspectRatio 0.78 gives a height of 170 / 0.78
            // ≈ 218dp. A tap opens the product with origin Editor and uses the title's multiline
            // value, where the image branch uses its plain value.
            modifier.aspectRatio(0.78f).clickable {
                navigateToProduct(
                    ProductNavigation(
                        product = content.product,
                        variant = content.selectedVariant,
                        contentTitle = spot.title?.multilineValue ?: "",
                        contentAlias = spot.contentAlias,
                        origin = ProductOrigin.Editor,
                    )
                )
            }.run {
                // run hands the finished modifier chain to ConstraintLayout as this. The card
                // always gets loading and favorite set to false and empty toggle and swipe
                // handlers, so only the energy label and the tap do anything.
                ConstraintLayout(modifier = this) {

                    RichProductImageView(
                        isLoading = false,
                        isFavorite = false,
                        media = media,
                        productName = content.product.name,
                        allowImageSwipe = false,
                        availabilityLabel = content.selectedVariant.availabilityLabel,
                        labeling = content.selectedVariant.labellings,
                        variantInfo = content.product.variantInfo,
                        variants = content.product.variants,
                        contentDescription = content.product.name,
                        navigateToEnergyLabel = navigateToEnergyLabel,
                        toggleFavorite = { },
                        onSwipe = { }
                    )
                }
            }
        }

        // Missing content draws nothing here; the caller's spacer fills the gap.
        null -> {}
    }
}
