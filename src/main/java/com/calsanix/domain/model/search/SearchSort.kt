/*
 * Lists the search sort orders, each with an integer code and a tracking label, and converts them
 * to and from the API's SearchSortDTO. News is kept as an order but is hidden from users.
 */
package com.calsanix.domain.model.search

import com.calsanix.api.services.search.dto.SearchSortDTO

enum class SearchSort(val rawValue: Int, val trackValue: String) {
    Recent(0, "recent"),
    Popularity(1, "popularity"),
    PriceAscending(2, "priceAscending"),
    PriceDescending(3, "priceDescending"),
    News(4, "news"),
    Relevance(5, "score"),;

    companion object {
        operator fun invoke(rawValue: Int): SearchSort? {
            // Returns null for a code that no entry has, such as 6.
            return entries.find { it.rawValue == rawValue }
        }

        operator fun invoke(dto: SearchSortDTO): SearchSort {
            return when(dto) {
                // Unknown falls into Recent, so converting back with toDto gives
                // SearchSortDTO.Recent, not Unknown.
                SearchSortDTO.Recent, SearchSortDTO.Unknown -> Recent
                SearchSortDTO.Popularity -> Popularity
                SearchSortDTO.PriceAsc -> PriceAscending
                SearchSortDTO.PriceDesc -> PriceDescending
                SearchSortDTO.Score -> Relevance
                SearchSortDTO.News -> News
            }
        }
    }

    fun toDto(): SearchSortDTO {
        return when(this) {
            Recent -> SearchSortDTO.Recent
            PriceAscending -> SearchSortDTO.PriceAsc
            PriceDescending -> SearchSortDTO.PriceDesc
            Popularity -> SearchSortDTO.Popularity
            News -> SearchSortDTO.News
            Relevance -> SearchSortDTO.Score
        }
    }

    /**
     * Identity comparison is enough because each enum entry exists once.
     */
    fun visibleForUser(): Boolean = this !== News
}
