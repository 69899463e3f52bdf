/*
 * Draws a selectable shipping-method header row: a square checkbox icon whose state comes from
 * isEdit, then the shared icon, text and price view filled from the shipping method. Loading is
 * passed to both children, so the checkbox and the text block show skeleton placeholders together.
 * The row sets a minimum height of 64dp and centres its children vertically.
 */
package com.calsanix.ui.views.screens.checkout.delivery.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.modifiers.skeleton

/**
 * Draws only; the caller supplies isEdit and owns any state change.
 */
@Composable
fun CheckoutDeliveryHeaderEditableView(
    market: Market,
    shippingMethod: Shipping<AvailableShippingMethod>,
    isEdit: Boolean,
    subtitle: String?,
    isLoading: Boolean,
    textColor: Color,
) {
    Row(
        modifier = Modifier.defaultMinSize(minHeight = 64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isEdit picks the checked square and false the empty one. Both icons get the same brown70
        // tint, so the checkbox colour does not follow textColor. The null content description
        // leaves the icon out of accessibility output.
        Image(
            painter = painterResource(
                id = if (isEdit) R.drawable.ic_check_square else R.drawable.ic_square,
            ),
            contentDescription = null,
            modifier = Modifier.size(20.dp).skeleton(isLoading),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(color = AppColor.brown70),
        )

        Spacer(modifier = Modifier.width(10.dp))

        // friendlyName is shown as the visible label, while fullName is passed as the content
        // description. textColor is used here as the icon background, not for text.
        CheckoutDeliveryHeaderIconTextPriceView(
            market = market,
            shippingMethodName = shippingMethod.friendlyName,
            price = shippingMethod.price,
            imageUrl = shippingMethod.logoUrl,
            shippingMethodContentDescription = shippingMethod.fullName,
            subtitle = subtitle,
            iconBackgroundColor = textColor,
            showSkeleton = isLoading,
        )
    }
}
