/*
 * Pairs a variant SKU with a quantity, and can be built straight from a LineItem.
 */
package com.calsanix.domain.model.checkout

data class LineItemChange(val variantSku: String, val quantity: Int) {

    constructor(lineItem: LineItem) : this(lineItem.variant.sku, lineItem.quantity)
}
