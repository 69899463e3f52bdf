/*
 * Renders one existing line item of a past order as a Compose row, with a fixed-size product image
 * on the left and a text column on the right. The text column shows the name, subtitle, optional
 * color, quantity, unit price and line total. The composable first decides whether a color label
 * applies. It then passes that same choice to a private modifier extension, which replaces the
 * row's child semantics with one spoken description, so screen readers announce a single sentence
 * instead of each Text. Prices are formatted for the given market, and the line total is unit
 * price times quantity in both the visible text and the description.
 */
package com.calsanix.ui.views.screens.orderhistory

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.extensions.domain.label
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.theme.productName
import com.calsanix.ui.views.reusable.AsyncImageView

/**
 * Size of the image box; it is also converted to pixels and handed to the image loader, so the
 * requested image matches the box.
 */
private val imageWidth = 96.dp
private val imageHeight = 128.dp

@Composable
fun OrderDetailsProductRow(
    lineItem: HistoricOrder.LineItem.Existing,
    market: Market,
) {
    val context = LocalContext.current
    // The selected color is only shown when the product comes in more than one color
    val colorVariants = lineItem.product.noneExpiredVariants
        .filter { it.salesColor != null }
    // A color is chosen only when two or more non-expired variants carry a sales color and one of
    // them has the ordered SKU. For example, a product with a single colored variant yields null,
    // which hides the color text and drops color from the spoken description.
    val colorVersion: OldVariant? = if (colorVariants.size > 1) {
        colorVariants
            .firstOrNull { it.sku == lineItem.variant.sku }
    } else null

    // The row gets the same colorVersion as the visible text, so the spoken color and the shown
    // color always agree.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .background(AppColor.sand10)
            .accessibilityModifier(
                lineItem = lineItem,
                colorVariant = colorVersion,
                market = market,
                context = context
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // product image
        Box(
            modifier = Modifier
                .width(imageWidth)
                .height(imageHeight)
                .background(AppColor.sand20),
            contentAlignment = Alignment.TopStart
        ) {
            // With no image URLs the box stays empty and only its sand20 background shows.
            lineItem.variant.imageUrls.firstOrNull()?.let { imageUrl ->
                AsyncImageView(
                    url = imageUrl,
                    contentDescription = lineItem.product.name,
                    modifier = Modifier.align(Alignment.Center),
                    contentScale = ContentScale.FillWidth,
                    backgroundColor = AppColor.sand20,
                    width = imageWidth.dpToPx().toDouble(),
                    height = imageHeight.dpToPx().toDouble(),
                )
            }
        }

        // text column
        Column(
            modifier = Modifier
                .height(imageHeight)
                .padding(start = 12.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = lineItem.product.name,
                style = productName,
                color = AppColor.brown80,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = lineItem.product.subTitle,
                style = petiteText,
                color = AppColor.brown80,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                if (colorVersion != null) {
                    Text(
                        text = "${lineItem.product.variantInfo?.label}: ${colorVersion.variantName}",
                        style = petiteText,
                        color = AppColor.brown80,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // The weighted spacer pushes the quantity to the right edge whether or not the
                // color text is present.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.quantity) + ": " + lineItem.quantity,
                    style = petiteText,
                    color = AppColor.brown80,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The column's height is fixed to imageHeight, so this weighted spacer takes the
            // leftover height and pushes the price row down, above the 20dp bottom spacer.
            Spacer(modifier = Modifier.weight(1f, true))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = lineItem.variant.unitPriceInclVat.formatPriceWithCurrency(
                        market,
                    ),
                    style = petiteText,
                    color = AppColor.brown80,
                )
                // This spacer keeps the unit price on the left and the line total on the right.
                Spacer(modifier = Modifier.weight(1f, true))
                // Line total is unit price times quantity; for example, a unit price of 20 and a
                // quantity of 3 gives 60, formatted for the market.
                Text(
                    text = (lineItem.variant.unitPriceInclVat * lineItem.quantity).formatPriceWithCurrency(
                        market,
                    ),
                    style = detailHeader,
                    color = AppColor.brown80,
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Builds one description string from the line item and sets it as the row's only semantics
 * content.
 */
private fun Modifier.accessibilityModifier(
    lineItem: HistoricOrder.LineItem.Existing,
    colorVariant: OldVariant?,
    market: Market,
    context: Context,
): Modifier {
    // The color part is empty when no color variant was chosen. Otherwise it is the color resource
    // string plus the color label, with a trailing space so the next part joins cleanly.
    val variantPart = colorVariant?.salesColor.takeIf { it != null }
        ?.let { context.getString(R.string.color) + " ${it.label(context)} " }
        ?: ""

    // The per-unit price is spoken only for quantities above one; with a quantity of one the total
    // already equals the unit price.
    val priceBreakdown = if (lineItem.quantity > 1) {
        context.getString(
            R.string.accessibility_containsPriceEach,
            lineItem.variant.unitPriceInclVat.formatPriceWithCurrency(market)
        ) + " "
    } else ""

    val occupiedSpace = context.getString(R.string.total) + " " +
            (lineItem.variant.unitPriceInclVat * lineItem.quantity).formatPriceWithCurrency(
                market
            )
    // Parts are read in this order: quantity, name, subtitle, color, per-unit price, total. For
    // quantity 2 it reads as "2 Name Subtitle", then the color part, then the formatted unit-price
    // resource, then the total.
    val description = (
            "${lineItem.quantity} " +
            "${lineItem.product.name} " +
            "${lineItem.product.subTitle} " +
            variantPart +
            priceBreakdown +
            occupiedSpace
    )
    // clearAndSetSemantics drops the semantics of the image and every Text inside the row, so only
    // this description is exposed.
    return this.clearAndSetSemantics {
        this.contentDescription = description
    }
}
