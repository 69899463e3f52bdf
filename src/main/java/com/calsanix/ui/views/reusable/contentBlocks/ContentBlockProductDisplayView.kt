/*
 * Renders an editorial block with an optional subtitle and title header, an image with tappable
 * product spots, optional text with a link button, and an optional second spot image. Each spot
 * image keeps its own selected spot in remembered state. Tapping a spot reports a view event and
 * shows a tooltip, which calculateOffsets places beside the spot once its size has been measured.
 * Tapping the tooltip navigates to the product, and tapping the bare image clears the selection.
 * Outgoing callbacks are wrapped so every ProductNavigation carries the block's multiline title,
 * its content alias and the Editor origin.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.calsanix.R
import com.calsanix.domain.model.catalog.ProductDisplayImage
import com.calsanix.domain.model.contentBlocks.ContentBlockProductDisplay
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ProductOrigin
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.clickableAndClearAndSetSemantics
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentLinkButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentLinkButtonTitle
import com.calsanix.ui.views.reusable.modifiers.bottomShadowBorder

@Composable
fun ContentBlockProductDisplayView(
    model: ContentBlockProductDisplay,
    productViewEvent: (ProductNavigation) -> Unit,
    navigateToProduct: (ProductNavigation) -> Unit,
    navigateToContent: (ContentNavigation) -> Unit
) {
    ContentBlockAppearanceView(model) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {

            // The header test checks title.multilineValue, not title.value, so a title with only a
            // plain value shows no header.
            if (model.subtitle != null || model.title?.multilineValue != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 36.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy((-11).dp)
                ) {
                    model.subtitle?.let { Text(text = it, textAlign = TextAlign.Center, style = serendipityTypography.h1) }
                    model.title?.multilineValue?.uppercase()?.let { Text(text = it, textAlign = TextAlign.Center, style = brandonTypography.h1) }
                }
            }

            // The accessibility description uses title.value, while navigation uses
            // multilineValue; either falls back to an empty string. The wrappers are remembered,
            // keyed on the callback and the model, so their identity stays stable across
            // recompositions until one of those changes.
            ProductSpotImageView(
                model.productDisplayImage,
                contentDescription = model.title?.value ?: "",
                productViewEvent = remember(productViewEvent, model) { { v, s ->
                    productViewEvent(
                        ProductNavigation(
                            product = v,
                            variant = s,
                            contentTitle = model.title?.multilineValue ?: "",
                            contentAlias = model.contentAlias,
                            origin = ProductOrigin.Editor
                        )
                    )
                }},
                navigateToProduct = remember(navigateToProduct, model) { { v, s ->
                    navigateToProduct(
                        ProductNavigation(
                            product = v,
                            variant = s,
                            contentTitle = model.title?.multilineValue ?: "",
                            contentAlias = model.contentAlias,
                            origin = ProductOrigin.Editor
                        )
                    )
                }},
            )

            TextAndButtonSection(model = model, navigateToContent = navigateToContent)

            // The second image is its own ProductSpotImageView call with its own remembered
            // selection, so selecting a spot in one image does not affect the other.
            model.productDisplayImageSecond?.let { productDisplayImageSecond ->
                ProductSpotImageView(
                    productDisplayImageSecond,
                    contentDescription = model.title?.value ?: "",
                    productViewEvent = remember(productViewEvent, model) { { v, s ->
                        productViewEvent(
                            ProductNavigation(
                                product = v,
                                variant = s,
                                contentTitle = model.title?.multilineValue ?: "",
                                contentAlias = model.contentAlias,
                                origin = ProductOrigin.Editor
                            )
                        )
                    }},
                    navigateToProduct = remember(navigateToProduct, model) { { v, s ->
                        navigateToProduct(
                            ProductNavigation(
                                product = v,
                                variant = s,
                                contentTitle = model.title?.multilineValue ?: "",
                                contentAlias = model.contentAlias,
                                origin = ProductOrigin.Editor
                            )
                        )
                    }},
                )
            }
        }
    }
}

@Composable
private fun ProductSpotImageView(
    image: ProductDisplayImage,
    contentDescription: String,
    productViewEvent: (ListingProduct, ListingVariant?) -> Unit,
    navigateToProduct: (ListingProduct, ListingVariant?) -> Unit,
) {
    // Starts on the first spot flagged defaultActive, or on none when no spot is flagged. It is
    // remembered without a key, so it is set only when this view enters composition.
    val selected = remember { mutableStateOf(image.spots.firstOrNull { it.defaultActive }) }

    val label = stringResource(R.string.accessibility_clickToReset_label)
    // The content lambda reads maxWidth and maxHeight, which are the image box size used to place
    // the spots and the tooltip.
    ContentImageView(aspect = 0.76781005f, image = image.image, contentDescription = contentDescription) {

        // This full-size layer is added first, so spot icons and the tooltip added later lie above
        // it and take taps in their own area. It becomes clickable only while a spot is selected,
        // and a tap on it clears the selection.
        val clearModifier = Modifier
            .fillMaxSize()
            .applyIf(selected.value != null, remember<Modifier.() -> Modifier>(contentDescription, label) { {
                // The click re-reads selected at tap time, because the remembered lambda outlives
                // the composition that built it.
                clickableAndClearAndSetSemantics(
                    onClick = { if (selected.value != null) selected.value = null },
                    clickLabel = label,
                    contentDescription = contentDescription
                )
            }})

        Box(modifier = clearModifier)

        // Must match spotSize in calculateOffsets, or tooltips will be placed against a different
        // icon size.
        val buttonSize = 48.dp
        // spot.left and spot.top are fractions of the box size, and subtracting half the button
        // centres the icon on that point. For example, a 300dp wide box with left 0.5 gives 150 −
        // 24 = 126dp.
        image.spots.forEach { spot ->
            val overlayModifier = Modifier
                .offset(x = maxWidth * spot.left.toFloat() - (buttonSize / 2), y = maxHeight * spot.top.toFloat() - (buttonSize / 2))
                .composed {
                    // composed gives each spot its own remembered interaction source, and
                    // indication null removes the press ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(interactionSource = interactionSource, indication = null) {
                        // Tapping the selected spot again only deselects it and sends no event.
                        // Tapping any other spot reports a view and then selects it.
                        if (selected.value == spot) {
                            selected.value = null
                        } else {
                            // The variant is the one whose sku matches spot.variantSku. With no
                            // sku it is the first variant. A sku that matches nothing yields null.
                            productViewEvent(
                                // View the product
                                spot.product,
                                if (spot.variantSku != null)
                                    spot.product.variants.firstOrNull { it.sku == spot.variantSku }
                                else
                                    spot.product.variants.firstOrNull()
                            )
                            selected.value = spot
                        }
                    }
                }
            // The active icon is shown only for the spot equal to the current selection.
            Image(
                painter = painterResource(id = if (selected.value == spot) R.drawable.ic_product_spot_active else R.drawable.ic_product_spot_inactive),
                contentDescription = spot.product.name,
                modifier = overlayModifier
            )
        }
        // The tooltip is added last so it draws above the spot icons. A null spot renders nothing.
        SpotTooltipView(spot = selected.value, navigateToProduct = navigateToProduct)
    }
}

@Composable
private fun BoxWithConstraintsScope.SpotTooltipView(
    spot: ContentBlockProductDisplay.Spot?,
    navigateToProduct: (ListingProduct, ListingVariant?) -> Unit,
) {
    // Each change of spot first hides the tooltip again; it becomes visible only once
    // onGloballyPositioned has placed it for the current spot.
    val positionCalculated = remember(spot) { mutableStateOf(false) }

    // These strings are built before the null check but are used only when a spot is present. The
    // price read here is always the first variant's, even when the spot names another sku.
    val contentDescription = "${spot?.product?.name}. ${spot?.product?.subtitle}. ${spot?.product?.variants?.firstOrNull()?.pricing?.unit?.formatted}"
    val actionLabel = "${stringResource(R.string.accessibility_clickToProduct_label)} ${spot?.product?.name}"

    if (spot != null) {
        // Makes brown80 the default colour for the tooltip text.
        CompositionLocalProvider(LocalContentColor provides AppColor.brown80) {

            val maxWidthDp = maxWidth
            val maxHeightDp = maxHeight
            // The offsets are not keyed on the spot, so they keep the previous tooltip's values.
            // Only the alpha gate hides the tooltip at that stale position until it is
            // recalculated.
            val offsetX = remember { mutableStateOf(0.dp) }
            val offsetY = remember { mutableStateOf(0.dp) }
            val padding = 12.dp

            // The maximum width leaves 12dp of padding on each side of the box. This ensures a
            // right-aligned tooltip never starts left of 12dp.
            Box(
                modifier = Modifier
                    .offset(x = offsetX.value, y = offsetY.value)
                    .widthIn(max = maxWidthDp - padding * 2)
                    .alpha(if (positionCalculated.value) 1f else 0f),
                contentAlignment = Alignment.TopStart
            ) {
                // After layout, the measured size is used to compute the offsets, and writing them
                // recomposes the tooltip at its final place and reveals it. A later callback with
                // the same size writes the same values again. A click navigates using the same sku
                // rule as the spot tap.
                val bgModifier = Modifier
                    .onGloballyPositioned { coordinate ->
                        val pair = calculateOffsets(coordinate, maxWidthDp, spot, maxHeightDp)
                        offsetX.value = pair.first
                        offsetY.value = pair.second
                        positionCalculated.value = true
                    }
                    .background(AppColor.sand10.copy(alpha = 0.95f))
                    .clickableAndClearAndSetSemantics(
                        onClick = { navigateToProduct(spot.product, if (spot.variantSku != null) spot.product.variants.firstOrNull { it.sku == spot.variantSku } else spot.product.variants.firstOrNull()) },
                        clickLabel = actionLabel,
                        contentDescription = contentDescription
                    )
                // The background and click modifiers come before the padding, so the padded area
                // is both coloured and tappable.
                Box(
                    modifier = bgModifier.bottomShadowBorder().padding(horizontal = padding, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The end padding reserves room for the close icon, which is aligned to the
                    // bottom end of the same box.
                    Column(
                        modifier = Modifier.padding(end = 36.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(text = spot.product.name, style = gibsonTypography.h2)
                        // The subtitle row is shown only when the subtitle is non-null and
                        // non-empty.
                        if ((spot.subTitle?.length ?: 0) > 0)
                            Text(text = spot.subTitle ?: "", modifier = Modifier.padding(top = 2.dp), style = petiteText)
                        // This expects at least one variant, because first() throws on an empty
                        // list.
                        Text(text = spot.product.variants.first().pricing.unit.formatted, modifier = Modifier.padding(top = 4.dp), style = gibsonBookTypography.h2)
                    }
                    // The close icon is decorative and has no click handler of its own, so a tap
                    // on it goes to the tooltip's navigation click.
                    Image(
                        painter = painterResource(id = R.drawable.ic_product_spot_close),
                        contentDescription = null,
                        modifier = Modifier
                            .height(17.dp)
                            .padding(bottom = 4.dp)
                            .align(Alignment.BottomEnd)
                    )
                }
            }
        }
    }
}

@Composable
private fun TextAndButtonSection(model: ContentBlockProductDisplay, navigateToContent: (ContentNavigation) -> Unit) {
    // The section is emitted only when there is text or a link, so an empty block adds no padded
    // column.
    if (model.text != null || model.link != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 36.dp)
                .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            model.text?.let {
                Text(text = it, textAlign = TextAlign.Center, style = gibsonBookTypography.h3)
            }

            model.link?.let { button ->
                val ctaText = contentLinkButtonTitle(button, false)
                ContentLinkButton(
                    link = button,
                    textContrast = model.appearance.textContrast,
                    useStringResource = false,
                    navigateToContent = remember<(Int) -> Unit>(navigateToContent, model, button, ctaText) { {
                        navigateToContent(
                            ContentNavigation(
                                id = it,
                                name = model.title?.value ?: "",
                                contentAlias = model.contentAlias,
                                type = button.type,
                                index = model.index,
                                ctaText = ctaText
                            )
                        )
                    }}
                )
            }
        }
    }
}

/**
 * Returns the tooltip's top-left offset in the image box. It tries the right of the spot, then the
 * left, then below, then above. The size comes from the measured layout, so it already includes
 * the tooltip's padding.
 */
private fun calculateOffsets(position: LayoutCoordinates, containerWidth: Dp, spot: ContentBlockProductDisplay.Spot, containerHeight: Dp): Pair<Dp, Dp> {
    val width = position.size.width.pxToDp()
    val height = position.size.height.pxToDp()
    val spotSize = 48.dp
    val padding = 12.dp

    // Spot fractions become positions; for example, left 0.8 in a 300dp box is 240dp.
    val leftoffset = spot.left.toFloat() * containerWidth // Where spot is
    val topoffset = spot.top.toFloat() * containerHeight // Where spot is
    // Calculate space around spot
    val rightClickable = containerWidth - leftoffset // Space to the right of spot
    val leftClickable = leftoffset // Space to the left of spot
    val topClickable = topoffset // Space above spot
    val bottomClickable = containerHeight - topoffset // Space below spot

    // Try to show tooltip in order: right, left, below, above
    val neededWidth = width
    val neededHeight = height
    // Each side needs room for half the spot icon plus 12dp padding, strictly more than the
    // tooltip's extent.
    val canFitRight = rightClickable - spotSize / 2 - padding > neededWidth
    val canFitLeft = leftClickable - spotSize / 2 - padding > neededWidth
    val canFitTop = topClickable - spotSize / 2 - padding > neededHeight
    val canFitBottom = bottomClickable - spotSize / 2 - padding > neededHeight

    val x: Dp
    val y: Dp

    // Example: box 300×400, spot (0.8, 0.5), tooltip 150×60. The right side has 60 − 24 − 12 = 24,
    // which is too small. The left side has 204, so it fits. Above and below both fit, so x = 240
    // − 150 − 24 = 66 and y = 200 − 30 = 170.
    if (canFitRight) {
        x = leftoffset + spotSize / 2 // Show to right
        // Without room above, the tooltip is pinned 12dp from the top. If neither above nor below
        // fits, it is pinned 12dp from the bottom. Otherwise it is vertically centred on the spot.
        y = if (!canFitTop) padding // Pin to top
        else if (canFitBottom) topoffset - neededHeight / 2 // Center on spot
        else containerHeight - padding - neededHeight // Pin to bottom
    } else if (canFitLeft) {
        x = leftoffset - neededWidth - spotSize / 2 // Show to left
        y = if (!canFitTop) padding // Pin to top
        else if (canFitBottom) topoffset - neededHeight / 2 // Center on spot
        else containerHeight - padding - neededHeight // Pin to bottom
    } else {
        // With neither side free, the tooltip is right-aligned at 12dp from the edge and placed
        // below the spot. If it fits neither below nor above, it goes to the top-left corner.
        // Otherwise it goes above the spot.
        if (canFitBottom) {
            y = topoffset + spotSize / 2 // Show below
            x = containerWidth - padding - neededWidth
        } else if (!canFitTop) {
            y = padding
            x = padding
        } else {
            y = topoffset - neededHeight - spotSize / 2 // Show above
            x = containerWidth - padding - neededWidth
        }
    }

    return Pair(x, y)
}
