/*
 * Represents one cart entry: a product, its chosen variant, a mutable quantity and optional stock
 * data. Id, SKU and unit prices are read from product and variant on each access, and equality and
 * hashing ignore variantStock, so items differing only in stock compare equal.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.product.VariantStock
import java.util.Locale

data class LineItem(
    val product: OldProduct,
    val variant: OldVariant,
    var quantity: Int,
    var variantStock: VariantStock? = null,
) {

    val id get() = product.id

    val sku get() = variant.sku

    val totalContentCost: Double
        get() = "%.2f".format(Locale.US, quantity * unitPriceInclVat).toDouble()

    val unitPriceExclVat
        get() = variant.unitPriceExclVat

    val unitPriceInclVat
        get() = variant.unitPriceInclVat

    /**
     * Equality compares id, product, variant and quantity, the same fields that feed the hash.
     */
    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else if (other !is LineItem) {
            false
        } else {
            other.id == id && other.product == product && other.variant == variant && other.quantity == quantity
        }
    }

    override fun hashCode(): Int = id.hashCode() + product.hashCode() + variant.hashCode() + quantity.hashCode()

    companion object {
        val mock = LineItem(
            product = OldProduct.mock1,
            variant = OldVariant.mock1,
            quantity = 3,
            variantStock = VariantStock(
                productId = ListingProduct.mock1.id,
                sku = "sku",
                stock = 3,
                state = VariantStock.InventoryState.Normal,
            )
        )
    }
}
