/*
 * Renders one product detail value as right-aligned text. Download values become underlined,
 * tappable text that hands their url to navigateToPdf. Every other kind is converted to a string
 * and shown plainly. The given color is provided as LocalContentColor around both paths.
 */
package com.calsanix.ui.views.screens.productDetails.productInformation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.calsanix.domain.model.detailedPoduct.ProductDetailsValue

@Composable
fun ProductDetailsValueView(
    value: ProductDetailsValue,
    modifier: Modifier,
    color: Color,
    style: TextStyle,
    navigateToPdf: (pdfUrl: String) -> Unit,
) {
    // Text falls back to LocalContentColor only when the style carries no color of its own, so a
    // style with a color overrides this one.
    CompositionLocalProvider(LocalContentColor provides color) {
        if (value is ProductDetailsValue.DownloadsDetailsValue) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                // clickable is chained after the caller's modifier, so the tap area covers
                // whatever size that modifier gives the text.
                Text(
                    text = value.value.description,
                    modifier = modifier.clickable { navigateToPdf(value.value.url) },
                    textAlign = TextAlign.End,
                    style = style.copy(textDecoration = TextDecoration.Underline)
                )
            }
        } else {
            // Used as an expression, the when must cover every subtype, so DownloadsDetailsValue
            // is listed even though the if above takes it first. For example, a
            // StringsDetailsValue of A and B shows as "A, B", and an IntDetailsValue of 3 shows as
            // "3".
            val valueString = when (value) {
                is ProductDetailsValue.StringDetailsValue -> value.value
                is ProductDetailsValue.StringsDetailsValue -> value.value.joinToString(", ")
                is ProductDetailsValue.IntDetailsValue -> value.value.toString()
                is ProductDetailsValue.BooleanDetailsValue -> value.formatted
                is ProductDetailsValue.DoubleDetailsValue -> value.value.toString()
                is ProductDetailsValue.MeasurementDetailsValue -> value.value.formatted
                is ProductDetailsValue.EnergyDetailsValue -> value.value.formatted
                is ProductDetailsValue.DownloadsDetailsValue -> value.value.description
            }
            Text(
                text = valueString,
                modifier = modifier,
                textAlign = TextAlign.End,
                style = style
            )
        }
    }
}
