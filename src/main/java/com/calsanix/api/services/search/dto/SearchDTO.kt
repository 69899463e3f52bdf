/*
 * Holds one search response: the matching products with their facets, count and sort metadata; the
 * effect may be absent.
 */
package com.calsanix.api.services.search.dto

import com.calsanix.api.services.reusableDto.product.ListingProductDTO

data class SearchDTO(
        val searchResultItems: List<ListingProductDTO>,
        val facets: List<FacetDTO>,
        val total: Int,
        val isEmpty: Boolean,
        val sortBy: SearchSortDTO,
        val effect: EffectDTO?
)
