/*
 * Models a product search as a request type, optional label filters, a unit price range, a stock
 * flag, a sort order and paging, and converts it into the SearchRequestDTO sent to the API. The
 * nested SearchRequestType hierarchy converts in both directions, to its DTO and back.
 */
package com.calsanix.domain.model.search

import com.calsanix.api.services.search.SearchRequestDTO
import com.calsanix.domain.model.contentBlocks.ContentId

data class SearchRequest(
    val sortBy: SearchSort?,
    val searchType: SearchRequestType?,
    val productTypes: Set<LabeledValue>?,
    val colors: Set<LabeledValue>?,
    val materials: Set<LabeledValue>?,
    val unitPriceRange: ClosedRange<Int>?,
    val inStock: Boolean?,
    val page: Int,
    val pageSize: Int
) {
    /**
     * Takes searchType first and supplies defaults of page 1, page size 36 and inStock false, so
     * new SearchRequest(type) needs no other arguments.
     */
    constructor(
        searchType: SearchRequestType?,
        sortBy: SearchSort? = null,
        productType: Set<LabeledValue>? = null,
        color: Set<LabeledValue>? = null,
        material: Set<LabeledValue>? = null,
        unitPriceRange: ClosedRange<Int>? = null,
        page: Int = 1,
        pageSize: Int = 36,
        inStock: Boolean? = false
    ) : this(sortBy, searchType, productType, color, material, unitPriceRange, inStock, page, pageSize)

    /**
     * Ignores searchType, inStock and paging, and requires sortBy to be exactly Recent, so a
     * request with no filters but a null sortBy is not empty.
     */
    fun isEmpty() = colors == null && materials == null && sortBy == SearchSort.Recent && unitPriceRange == null && productTypes == null

    /**
     * Each label set is converted element by element and null stays null; toSet drops any labels
     * whose DTOs are equal.
     */
    fun toDto() = SearchRequestDTO(
        sortBy = sortBy?.toDto(),
        searchType = searchType?.toDto(),
        productTypes = productTypes?.map { it.toDto() }?.toSet(),
        colors = colors?.map { it.toDto() }?.toSet(),
        materials = materials?.map { it.toDto() }?.toSet(),
        unitPriceRange = unitPriceRange,
        inStock = inStock,
        page = page,
        pageSize = pageSize
    )

    sealed class SearchRequestType {
        data class Search(val term: String) : SearchRequestType()
        data class Category(val categoryId: String, val contentId: ContentId?) : SearchRequestType()
        data class Brand(val brandId: String) : SearchRequestType()
        data class Room(val roomId: String, val contentId: Int) : SearchRequestType()
        data object News : SearchRequestType()

        fun toDto(): SearchRequestDTO.SearchRequestTypeDTO {
            return when (this) {
                is Search -> SearchRequestDTO.SearchRequestTypeDTO.Search(term)
                is Category -> SearchRequestDTO.SearchRequestTypeDTO.Category(categoryId, contentId?.toDto())
                is Brand -> SearchRequestDTO.SearchRequestTypeDTO.Brand(brandId)
                is Room -> SearchRequestDTO.SearchRequestTypeDTO.Room(roomId, contentId)
                // News is a data object singleton, so it is matched by equality without is.
                News -> SearchRequestDTO.SearchRequestTypeDTO.News
            }
        }

        companion object {
            /**
             * Lets callers write SearchRequestType(dto), which reads like a constructor; a
             * Category always gets a ContentId built from the DTO's contentId.
             */
            operator fun invoke(dto: SearchRequestDTO.SearchRequestTypeDTO): SearchRequestType = when (dto) {
                is SearchRequestDTO.SearchRequestTypeDTO.Search -> Search(dto.term)
                is SearchRequestDTO.SearchRequestTypeDTO.Category -> Category(dto.categoryId, ContentId(dto.contentId))
                is SearchRequestDTO.SearchRequestTypeDTO.Brand -> Brand(dto.brandId)
                is SearchRequestDTO.SearchRequestTypeDTO.Room -> Room(dto.roomId, dto.contentId)
                is SearchRequestDTO.SearchRequestTypeDTO.News -> SearchRequestType.News
            }
        }
    }
}
