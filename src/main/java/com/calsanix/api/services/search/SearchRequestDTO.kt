/*
 * Describes one search query with optional sort, mode and filter sets, a price range, a stock flag
 * and required page and page size.
 */
package com.calsanix.api.services.search

import com.calsanix.api.services.contentService.dto.ContentIdDTO
import com.calsanix.api.services.search.dto.SearchSortDTO
import com.calsanix.api.services.search.requestParameters.LabeledValueDTO

data class SearchRequestDTO(
    val sortBy: SearchSortDTO?,
    val searchType: SearchRequestTypeDTO?,
    val productTypes: Set<LabeledValueDTO>?,
    val colors: Set<LabeledValueDTO>?,
    val materials: Set<LabeledValueDTO>?,
    val unitPriceRange: ClosedRange<Int>?,
    val inStock: Boolean?,
    val page: Int,
    val pageSize: Int,
) {
    /**
     * The nullable searchType picks at most one mode per request, and each case carries only the
     * ids that mode uses.
     */
    sealed class SearchRequestTypeDTO {
        data class Search(val term: String) : SearchRequestTypeDTO()
        data class Brand(val brandId: String) : SearchRequestTypeDTO()
        data class Category(
            val categoryId: String,
            val contentId: ContentIdDTO?,
        ) : SearchRequestTypeDTO()
        /**
         * Unlike Category, Room needs a non-null integer contentId.
         */
        data class Room(
            val roomId: String,
            val contentId: Int,
        ) : SearchRequestTypeDTO()
        /**
         * News carries no data, so it is a single object.
         */
        data object News : SearchRequestTypeDTO()
    }
}
