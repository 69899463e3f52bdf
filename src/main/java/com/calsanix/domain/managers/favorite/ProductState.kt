/*
 * Marks a product entry as a loading placeholder or a loaded listing with its SKU; `Available`
 * compares by identity.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.domain.model.product.ListingProduct

sealed class ProductState {
    data object Loading : ProductState()
    class Available(val product: ListingProduct, val sku: String) : ProductState()
}
