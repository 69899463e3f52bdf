/*
 * Draws a compact row that sums up a product's variants on a listing tile, and draws nothing when
 * info is null or there are fewer than two variants. Colour variants appear as up to three small
 * swatches followed by a "+n" count of the rest. Text variants appear as one shaded label holding
 * a pluralised count.
 */
package com.calsanix.ui.views.reusable.productListing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ProductVariantInfo
import com.calsanix.domain.model.product.VariantType
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.finePrint
import com.calsanix.ui.views.reusable.variantPicker.ColorVariantItemView
import kotlinx.collections.immutable.ImmutableList

@Composable
fun VariantsView(
    modifier: Modifier = Modifier,
    info: ProductVariantInfo?,
    variants: ImmutableList<BaseVariant>
) {
    if (info == null || variants.size < 2) {
        // Nothing to show unless there are at least two variants
        return
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        when (info.type) {
            VariantType.Color -> {
                // The swatches are display-only: each is unselected, has no check mark, is
                // disabled and gets an empty click handler, so tapping one does nothing.
                variants
                    .take(3)
                    .forEach {
                        ColorVariantItemView(
                            variant = it,
                            isSelected = false,
                            showCheck = false,
                            enabled = false,
                            size = 10.dp,
                            borderWidth = 2.dp,
                        ) { }
                    }


                // The count covers only the swatches that are not drawn; with five variants, three
                // swatches show and the text reads +2.
                if (variants.size > 3) {
                    Text(
                        modifier = Modifier.padding(start = 2.dp),
                        text = "+${variants.size - 3}",
                        color = AppColor.brown70,
                        style = finePrint
                    )
                }
            }

            VariantType.Text -> {
                // This counts every variant but one; with four variants, 3 is passed both to
                // choose the plural form and as the number shown in the text.
                val moreVariants = variants.size - 1
                // The label sits on the tile colour at 80% alpha, in a box fixed at 14dp high.
                Box(
                    modifier = Modifier
                        .background(AppColor.packTile.withAlpha(0.8f))
                        .height(14.dp),
                    contentAlignment = Alignment.TopStart,

                    ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 2.dp),
                        text = pluralStringResource(
                            R.plurals.variant_product_listing_item_variants,
                            moreVariants,
                            moreVariants
                        ),
                        color = AppColor.brown70,
                        style = finePrint
                    )
                }
            }
        }
    }
}
