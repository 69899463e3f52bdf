/*
 * Draws one variant as a small rounded text chip in a picker. Selection shows as a darker fill
 * plus a border, and sold-out shows as dimmed text with an icon laid over it. Tapping hands the
 * variant back through the callback. The box replaces its children's semantics, so screen readers
 * hear only the name plus an optional sold-out note.
 */
package com.calsanix.ui.views.reusable.variantPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.extensions.applyIf
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.listItemRegular

@Composable
internal fun <Variant : BaseVariant> TextVariantItemView(
    variant: Variant,
    isSelected: Boolean,
    isSoldOut: Boolean,
    onSelectedVariant: (Variant) -> Unit
) {
    // A variant with a null name renders nothing at all, not even an empty chip.
    val name = variant.variantName ?: return
    val shape = RoundedCornerShape(2.dp)
    // Resolved once here because both the box's description and the icon's description use it.
    val soldOutContentDescription = stringResource(id = R.string.sold_out_accessibility)
    Box(
        modifier = Modifier
            .height(32.dp)
            .widthIn(min = 48.dp)
            .background(
                if (isSelected && !isSoldOut) AppColor.sand40 else AppColor.sand20,
                shape
            )
            .applyIf(isSelected) {
                // The border follows isSelected alone, so a selected sold-out chip keeps the
                // sand20 fill but still gets the brown80 border.
                border(
                    width = 1.dp,
                    color = AppColor.brown80,
                    shape = shape
                )
            }
            .clip(shape)
            .clickable {
                // Nothing here blocks sold-out variants, so the caller decides what selecting one
                // means.
                onSelectedVariant(variant)
            }
            .clearAndSetSemantics {
                // An available variant gives the name plus a trailing space, such as "Red ", and a
                // sold-out one appends the sold-out text after that space.
                contentDescription = name + " " + (if (!isSoldOut) "" else soldOutContentDescription)
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = name,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = if (isSoldOut) AppColor.brown50 else AppColor.brown80,
            style = listItemRegular
        )
        if (isSoldOut) {
            // Box stacks its children in order, so the icon is drawn over the centered text, and
            // Color.Unspecified keeps the drawable's own colors.
            Icon(
                painter = painterResource(id = R.drawable.ic_variant_sold_out),
                contentDescription = soldOutContentDescription,
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified
            )
        }
    }
}
