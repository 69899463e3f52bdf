/*
 * Wraps either an enrichment or a listing product as one sealed item type.
 */
package com.calsanix.ui.views.reusable.catalog

import com.calsanix.domain.model.product.ListingProduct

sealed class GridItem {
    /**
     * The domain type is fully qualified because this nested class's own name would shadow it.
     */
    data class Enrichment(val enrichment: com.calsanix.domain.model.enrichments.Enrichment) : GridItem()
    data class Product(val product: ListingProduct) : GridItem()
}
