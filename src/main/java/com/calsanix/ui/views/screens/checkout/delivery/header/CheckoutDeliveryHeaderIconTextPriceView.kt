/*
 * Renders one delivery-option header row for checkout: a 64×32 dp image on the left, the shipping
 * method name with an optional subtitle in the middle, and the formatted price on the right.
 * Screen readers get the row as a single node, described by the supplied method description
 * followed by the formatted price. When showSkeleton is true, the image and every text get the
 * skeleton modifier.
 */
package com.calsanix.ui.views.screens.checkout.delivery.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.extensions.toRgbHex
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun CheckoutDeliveryHeaderIconTextPriceView(
    market: Market,
    shippingMethodName: String,
    price: Double,
    imageUrl: String?,
    shippingMethodContentDescription: String,
    subtitle: String?,
    iconBackgroundColor: Color,
    showSkeleton: Boolean = false
) {
    // The empty merging semantics, followed by clearAndSetSemantics, drops the children's own
    // semantics. A screen reader therefore reads only the combined string below, not the name,
    // subtitle and price separately.
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // The description and price are joined with no separator, so any space or
                // punctuation must already end shippingMethodContentDescription.
                contentDescription = "$shippingMethodContentDescription${price.formatPriceWithCurrency(market)}"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null imageUrl is passed on as an empty string. The pixel width and height match the
        // 64×32 dp layout size. The image has no description of its own because the row
        // description covers it.
        AsyncImageView(
            url = imageUrl ?: "",
            contentDescription = null,
            modifier = Modifier
                .size(64.dp, 32.dp)
                .skeleton(showSkeleton),
            alignment = Alignment.CenterStart,
            contentScale = ContentScale.Fit,
            backgroundColor = Color.Transparent,
            width = 64.dp.dpToPx().toDouble(),
            height = 32.dp.dpToPx().toDouble(),
            anchorPositionMode = ImageProcessorManager.AnchorPositionMode.Left,
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives this column all the width left after the image, spacers and price. Long
        // names wrap here while the price keeps its full width.
        Column(
            Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = shippingMethodName,
                style = detailHeader,
                color = AppColor.brown80,
                modifier = Modifier.skeleton(showSkeleton),
            )

            // With a null subtitle, no second line is emitted, and the name alone is centred
            // vertically.
            subtitle?.let {
                Text(
                    text = it,
                    style = petiteText,
                    color = AppColor.brown80,
                    modifier = Modifier.skeleton(showSkeleton),
                )
            }
        }
        Spacer(Modifier.width(10.dp))
        Text(
            text = price.formatPriceWithCurrency(market),
            style = detailHeader,
            color = AppColor.brown80,
            modifier = Modifier.skeleton(showSkeleton),
        )
    }
}
