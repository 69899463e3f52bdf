/*
 * Holds a basket's line items and recomputes counts, the highest shipping price class and VAT
 * totals on every read. The companion factory builds a basket by matching server basket lines to
 * product variants by SKU.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.reusableDto.BasketLineDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.product.OldProduct
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class Basket(
    val lineItems: ImmutableList<LineItem>
) {
    fun count(): Int = lineItems.sumOf { it.quantity }
    /**
     * Returns only the first matching line's quantity, or 0 when no line has that SKU.
     */
    fun count(variantSku: String): Int = lineItems.firstOrNull { it.variant.sku == variantSku }?.quantity ?: 0
    fun contains(variant: ListingVariant): Boolean = lineItems.any { it.variant.sku == variant.sku }

    /**
     * Takes the highest class among the lines; an empty basket gives 0.
     */
    val priceClass: Int get() = lineItems.maxOfOrNull { it.product.shippingPriceClass } ?: 0

    val totalContentCost: Double get() = lineItems.sumOf { it.unitPriceInclVat * it.quantity }
    /**
     * Null rather than 0.0 when no line carries an eco charge; otherwise each charge times its
     * quantity, summed.
     */
    val totalEcoCharge: Double? get() = lineItems.filter { it.variant.ecoChargeInclVat != null }
            .map { (it.variant.ecoChargeInclVat ?: 0.0) * it.quantity }.let { if(it.isEmpty()) null else it.sum() }
    /**
     * VAT is the gross total minus the net total: unit 125.0 incl and 100.0 excl at quantity 2
     * gives 50.0.
     */
    val totalTax: Double get() = lineItems.sumOf { it.unitPriceInclVat * it.quantity } -
            lineItems.sumOf { it.unitPriceExclVat * it.quantity }

    companion object {
        val mock1 = Basket(immutableListOf())
        val mock2 = Basket(immutableListOf(LineItem.mock, LineItem.mock))
        val mock5 = Basket(immutableListOf(LineItem.mock, LineItem.mock, LineItem.mock, LineItem.mock, LineItem.mock))

        operator fun invoke(
            lines: List<BasketLineDTO>,
            products: List<OldProduct>
        ): Basket = Basket(
            mutableListOf<LineItem>().apply {
                // Each product is scanned for each line, so a SKU found in two products yields two
                // items, and a line matching no variant is dropped.
                lines.forEach { line ->
                    products.forEach { product ->
                        product.allVariants.firstOrNull { it.sku == line.sku }?.let {
                            add(LineItem(product, it, line.quantity, null))
                        }
                    }
                }
            }.toImmutableList()
        )
    }
}
