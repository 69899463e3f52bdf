/*
 * Turns an index into a content type by looking up the pair at items[index] and passing that pair
 * to contentType.
 */
package com.calsanix.ui.views.screens.productDetails.productCarousel

import com.calsanix.domain.model.product.ListingProduct

internal class ProductCarouselItemContentType(
    private val contentType: (Pair<ListingProduct, String>) -> Any?,
    private val items: List<Pair<ListingProduct, String>>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
