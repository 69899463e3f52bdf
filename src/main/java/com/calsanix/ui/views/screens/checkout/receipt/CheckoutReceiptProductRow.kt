/*
 * Renders one receipt row for a checkout line item: a fixed-size product image on the left and,
 * beside it, the name, subtitle, an optional variant label, the quantity, the unit price and the
 * line total. The same line item also feeds accessibilityModifier, which replaces the row's child
 * semantics with one spoken description. Both functions pick the variant with the same rule, so a
 * change to one must be copied to the other. Totals are the VAT-inclusive unit price times the
 * quantity, formatted for the given market.
 */
package com.calsanix.ui.views.screens.checkout.receipt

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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.checkout.LineItem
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
 * The caller's topPadding spaces this row from whatever sits above it, while the 16.dp bottom
 * padding is fixed.
 */
@Composable
fun CheckoutReceiptProductRow(
    lineItem: LineItem,
    market: Market,
    topPadding: Dp
) {
    // Captured here because accessibilityModifier is not composable and resolves its strings
    // through Context.getString instead of stringResource.
    val context = LocalContext.current
    // These sizes set the image box, the height of the text column and the pixel size handed to
    // the image loader, so changing one changes all three.
    val imageWidth = 96.dp
    val imageHeight = 128.dp

    // Only products with more than one colored variant show the selected variant
    val variant = lineItem.product.noneExpiredVariants.filter { it.salesColor != null }
        .let { list -> if (list.size > 1) list.firstOrNull { it.sku == lineItem.variant.sku } else null }

    // The variant above is null when fewer than two unexpired variants have a sales color, or when
    // none of them matches the line item's sku.
    Box(
        modifier = Modifier.padding(top = topPadding, bottom = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The modifier clears the semantics of every Text inside, so screen readers announce only
        // the built description, not each label.
        Row(
            Modifier.fillMaxHeight()
                .background(AppColor.sand10)
                .accessibilityModifier(lineItem, market, context),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // IMAGE
            Box(
                Modifier.width(imageWidth).height(imageHeight)
                    .background(AppColor.sand20),
                contentAlignment = Alignment.TopStart
            ) {
                // With no image URLs the box stays an empty sand20 placeholder of the same size.
                lineItem.variant.imageUrls.firstOrNull()?.let {
                    // The dp sizes are converted to pixels and passed as Double.
                    AsyncImageView(
                        it,
                        lineItem.product.name,
                        Modifier.align(Alignment.Center),
                        contentScale = ContentScale.FillWidth,
                        backgroundColor = AppColor.sand20,
                        width = imageWidth.dpToPx().toDouble(),
                        height = imageHeight.dpToPx().toDouble()
                    )
                }
            }
            // INFORMATION
            Column(
                modifier = Modifier.height(imageHeight).padding(start = 12.dp).fillMaxWidth()
            ) {
                Spacer(Modifier.height(10.dp))
                Text(
                    lineItem.product.name,
                    Modifier,
                    AppColor.brown80,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = productName
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    lineItem.product.subTitle,
                    Modifier,
                    AppColor.brown80,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = petiteText
                )
                Spacer(Modifier.height(4.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The variant label appears only when the rule above found a matching colored
                    // variant; otherwise the quantity stands alone.
                    variant?.let {
                        Text(
                            "${lineItem.product.variantInfo?.label}: ${variant.variantName}",
                            Modifier,
                            AppColor.brown80,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = petiteText
                        )
                    }
                    // The weighted spacer pushes the quantity text to the right end of the row.
                    Spacer(Modifier.weight(1f))
                    Text(
                        "${stringResource(R.string.mobilett_receipt_quantity)}: ${lineItem.quantity}",
                        Modifier,
                        AppColor.brown80,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = petiteText
                    )
                }
                // The weighted spacer takes the leftover height of the fixed 128.dp column,
                // pinning the price row to its bottom.
                Spacer(Modifier.weight(1f))
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                    Text(
                        lineItem.variant.unitPriceInclVat.formatPriceWithCurrency(market),
                        Modifier,
                        AppColor.brown80,
                        style = petiteText
                    )
                    Spacer(Modifier.weight(1f))
                    // For example, a unit price of 25 and a quantity of 3 show a line total of 75,
                    // formatted with the market's currency.
                    Text(
                        (lineItem.variant.unitPriceInclVat * lineItem.quantity).formatPriceWithCurrency(market),
                        Modifier,
                        AppColor.brown80,
                        style = detailHeader
                    )
                }
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Builds the row's spoken description and returns a modifier that replaces all descendant
 * semantics with it.
 */
private fun Modifier.accessibilityModifier(
    lineItem: LineItem,
    market: Market,
    context: Context
): Modifier {
    // Same variant rule as the composable, so the color is spoken only when the variant label is
    // also shown.
    val variant = lineItem.product.noneExpiredVariants.filter { it.salesColor != null }
        .let { list -> if (list.size > 1) list.firstOrNull { it.sku == lineItem.variant.sku } else null }

    // The parts are spoken in this order: quantity, name, subtitle, the color if any, the unit
    // price when the quantity is more than one, and the total. Trailing spaces keep the parts
    // apart.
    val contentDescription = buildString {
        append("${lineItem.quantity} ")
        append("${lineItem.product.name} ")
        append("${lineItem.product.subTitle} ")
        // Color
        variant?.salesColor?.let { color ->
            append("${context.getString(R.string.mobilett_productpage_variantselector_label)} ${color.label(context)} ")
        }
        // Unit Price
        if (lineItem.quantity > 1) {
            // Skipped for a single item, since the total already equals the unit price.
            append(
                "${context.getString(
                    R.string.mobilett_unit_price,
                    lineItem.variant.unitPriceInclVat.formatPriceWithCurrency(market)
                )} "
            )
        }
        // Total Price
        append(
            "${context.getString(R.string.mobilett_all)} ${(lineItem.variant.unitPriceInclVat * lineItem.quantity)
                .formatPriceWithCurrency(market)}"
        )
    }

    // Using clearAndSetSemantics rather than semantics discards the children's own text, so
    // nothing is read twice.
    return clearAndSetSemantics {
        this.contentDescription = contentDescription
    }
}
