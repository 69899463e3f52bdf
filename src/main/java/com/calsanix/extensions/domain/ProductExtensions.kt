/*
 * Orders product variants so the requested in-stock variant comes first, and builds the spoken
 * label for a product card. The two sortedVariants functions apply the same logic to listing and
 * detailed products.
 */
package com.calsanix.extensions.domain

import android.content.Context
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.product.VariantType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Sort variants to put same color til the top
 */
fun ListingProduct.sortedVariants(variantSku: String?): ImmutableList<ListingVariant> {
    // Order is left as it is when no sku is given or the variants are not color variants,
    // including when variantInfo is null.
    return if (variantSku == null || variantInfo?.type != VariantType.Color) {
        variants
    } else {
        // Arguments are swapped so true sorts before false, which puts a matching, not sold-out
        // variant first, and sortedWith is stable, so the rest keep their order. For example, [A,
        // B, C] with sku B gives [B, A, C], but stays unchanged if B is sold out.
        variants.sortedWith { a, b ->
            compareValues(
                b.sku == variantSku && !b.availability.isSoldOut(),
                a.sku == variantSku && !a.availability.isSoldOut(),
            )
        }.toImmutableList()
    }
}

/**
 * Sort variants to put same color til the top
 */
fun DetailedProduct.sortedVariants(variantSku: String?): ImmutableList<DetailedVariant> {
    // Must stay in step with the ListingProduct version above.
    return if (variantSku == null || variantInfo?.type != VariantType.Color) {
        variants
    } else {
        variants.sortedWith { a, b ->
            compareValues(
                b.sku == variantSku && !b.availability.isSoldOut(),
                a.sku == variantSku && !a.availability.isSoldOut(),
            )
        }.toImmutableList()
    }
}

private fun ListingProduct.accessibilityProductDescription(): String {
    val brandDescription = if (brand != null) "${brand} " else ""

    return brandDescription + name
}

fun ListingProduct.productOverviewAccessibilityLabel(context: Context): String {
    var result =
        context.getString(R.string.product_card_accessibility_label) +
                " " +
                this.accessibilityProductDescription() +
                ", " +
                this.preferredVariant.pricing.unit.formatted

    if (variants.size > 1) {
        result +=
            (", " +
                    context.resources.getQuantityString(
                        R.plurals.get_product_n_colors,
                        variants.size,
                        variants.size
                    ))
    }
    return result
}
