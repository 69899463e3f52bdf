/*
 * Shows a price as text formatted for the given market's currency, passing showSkeleton on to the
 * skeleton modifier.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.ui.views.reusable.modifiers.skeleton

/**
 * The style parameter defaults to the ambient LocalTextStyle, so the text follows surrounding
 * styling unless a caller overrides it.
 */
@Composable
fun FormattedPriceView(price: Double, market: Market, showSkeleton: Boolean = false, style: TextStyle = LocalTextStyle.current) {
    Text(
        text = price.formatPriceWithCurrency(market),
        modifier = Modifier.skeleton(showSkeleton),
        style = style
    )
}
