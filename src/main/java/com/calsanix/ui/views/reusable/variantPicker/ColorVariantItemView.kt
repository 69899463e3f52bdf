/*
 * Draws a circular swatch for a variant's colour and passes the variant to onSelectedVariant when
 * it is tapped while enabled. A dual colour is drawn as two hard halves, a multi colour as a fixed
 * rainbow icon, and a single colour as a solid fill. Light dual and single colours get a thin
 * brown50 outline. Selection adds a 1dp ring in the outer gap, and showCheck overlays a check icon
 * on top of the swatch.
 */
package com.calsanix.ui.views.reusable.variantPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.Luminance
import com.calsanix.domain.model.detailedPoduct.ProductColor
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun <Variant : BaseVariant> ColorVariantItemView(
    variant: Variant,
    isSelected: Boolean,
    showCheck: Boolean,
    enabled: Boolean = true,
    size: Dp = 24.dp,
    borderWidth: Dp = 4.dp,
    onSelectedVariant: (Variant) -> Unit,
) {
    // A variant with no colour returns before any UI is emitted, so it takes no space and cannot
    // be tapped.
    val variantColor = variant.color ?: return

    // A single colour whose luminance is anything other than Light uses its own colour for the
    // selection ring. Light single colours and every dual or multi colour use brown50 instead.
    val borderColor =
        if (variantColor is ProductColor.SingleProductColor && variantColor.luminance != Luminance.Light) {
            variantColor.color.color
        } else {
            AppColor.brown50
        }
    // The outer box is the swatch size plus borderWidth on each side: 24dp + 2 × 4dp = 32dp with
    // the defaults. The selection ring is drawn on these outer bounds, 4dp clear of the swatch.
    // Clipping comes before clickable, so touch feedback is circular.
    Box(
        modifier = Modifier
            .size(2 * borderWidth + size)
            .applyIf(isSelected) { border(1.dp, borderColor, CircleShape) }
            .clip(CircleShape)
            .clickable(enabled = enabled) { onSelectedVariant(variant) }
            .semantics {
                // The colour name becomes the description of the whole swatch, so screen readers
                // announce it.
                this.contentDescription = variantColor.name
            },
        contentAlignment = Alignment.Center,
    ) {
        when (variantColor) {
            is ProductColor.DualProductColor -> {
                // Stops repeat at 0.5, which gives a hard edge rather than a blend. The first
                // colour fills the left half and the last fills the right half; any colours in
                // between are not drawn.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(size)
                        .background(
                            Brush.horizontalGradient(
                                0.0f to variantColor.colors.first().color,
                                0.5f to variantColor.colors.first().color,
                                0.5f to variantColor.colors.last().color,
                                1.0f to variantColor.colors.last().color,
                            ),
                        )
                        .applyIf(variantColor.luminance == Luminance.Light) {
                            border(1.dp, AppColor.brown50, CircleShape)
                        }
                )
            }
            is ProductColor.MultiProductColor -> {
                // Multi-colour variants ignore their actual colours and show the rainbow drawable
                // in its own colours.
                Icon(
                    modifier = Modifier.size(size),
                    painter = painterResource(R.drawable.ic_rainbow),
                    contentDescription = variantColor.name,
                    tint = Color.Unspecified,
                )
            }
            is ProductColor.SingleProductColor -> {
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(size)
                        .background(variantColor.color.color)
                        .applyIf(variantColor.luminance == Luminance.Light) {
                            // This outline is independent of selection, so a light swatch keeps it
                            // whether or not it is selected.
                            border(1.dp, AppColor.brown50, CircleShape)
                        }
                )
            }
        }
        if (showCheck) {
            // The check is declared after the swatch, so it draws on top. It requests size + 24dp,
            // which is 48dp with the defaults, but Modifier.size yields to the 32dp outer box's
            // constraints.
            Icon(
                modifier = Modifier.size(size + 8.dp * 3),
                painter = painterResource(R.drawable.ic_check),
                contentDescription = stringResource(id = R.string.in_cart),
                tint = Color.Unspecified,
            )
        }
    }
}
