/*
 * Holds one page of search results as domain data, built from the API's SearchDTO.
 */
package com.calsanix.domain.model.search

import com.calsanix.api.services.search.dto.SearchDTO
import com.calsanix.domain.model.product.ListingProduct
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class SearchResult(
    val products: ImmutableList<ListingProduct>,
    val facet: Facet,
    val totalResults: Int,
    val hasNoResult: Boolean,
    val effect: Effect? = null,
) {

    /**
     * Items whose ListingProduct conversion yields null are dropped, while totalResults and
     * hasNoResult come straight from the DTO.
     */
    constructor(dto: SearchDTO) : this(
        dto.searchResultItems.mapNotNull { ListingProduct(it) }.toImmutableList(),
        Facet(dto),
        dto.total,
        dto.isEmpty,
        dto.effect?.let { Effect(it) }
    )
}
