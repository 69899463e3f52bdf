/*
 * Converts a SearchDTO into an immutable Facet model. The companion invoke walks dto.facets once,
 * dispatches on each facet's DTO subtype and then on its key, and holds the mapped values in local
 * variables. Afterwards these are frozen into immutable lists and combined with the sort order,
 * and an unexpected key aborts the whole conversion.
 */
package com.calsanix.domain.model.search

import com.calsanix.api.services.search.dto.BooleanFacetDTO
import com.calsanix.api.services.search.dto.ColorFacetDTO
import com.calsanix.api.services.search.dto.FacetKeyDTO
import com.calsanix.api.services.search.dto.RangeFacetDTO
import com.calsanix.api.services.search.dto.SearchDTO
import com.calsanix.api.services.search.dto.StringFacetDTO
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class Facet(
    val materials: ImmutableList<StringFacetValue>,
    val categoryIds: ImmutableList<StringFacetValue>,
    val productTypes: ImmutableList<StringFacetValue>,
    val colors: ImmutableList<ColorFacetValue>,
    val priceRange: ClosedRange<Int>,
    val activePriceRange: ClosedRange<Int>,
    val sorting: SearchSort,
    val inStock: BooleanFacetValue?,
) {

    companion object {

        /**
         * Declared as operator invoke so callers can write Facet(dto). A facet kind missing from
         * the DTO leaves its default: an empty list, a 0..0 range or a null inStock.
         */
        operator fun invoke(dto: SearchDTO): Facet {
            var materials: List<StringFacetValue> = emptyList()
            var categoryIds: List<StringFacetValue> = emptyList()
            var productTypes: List<StringFacetValue> = emptyList()
            var colors: List<ColorFacetValue> = emptyList()
            var priceRange: ClosedRange<Int> = 0..0
            var activePriceRange: ClosedRange<Int> = 0..0
            var inStock: BooleanFacetValue? = null

            // Each branch assigns rather than appends, so if the same facet kind appears twice the
            // later one wins.
            dto.facets.forEach { facetDTO ->
                when (facetDTO) {
                    is BooleanFacetDTO -> {
                        when (facetDTO.key) {
                            // Only the first value is used, and an empty values list leaves
                            // inStock null.
                            FacetKeyDTO.InStock -> inStock = facetDTO.values.firstOrNull()
                                ?.let { BooleanFacetValue(dto = it) }

                            else -> throw IllegalArgumentException("Unknown facet key '${facetDTO.key}' used in BooleanFacetDTO")
                        }
                    }

                    is ColorFacetDTO -> {
                        // A null values list yields an empty list; otherwise colors are ordered by
                        // label before mapping.
                        colors = facetDTO.values
                            ?.sortedBy { it.label }
                            ?.map { ColorFacetValue(dto = it) }
                            ?: emptyList()
                    }

                    is RangeFacetDTO -> {
                        // min..max goes to activePriceRange and floor..ceil to priceRange, so min
                        // 20, max 80, floor 0 and ceil 100 give 20..80 and 0..100.
                        activePriceRange = facetDTO.min..facetDTO.max
                        priceRange = facetDTO.floor..facetDTO.ceil
                    }

                    is StringFacetDTO -> {
                        when (facetDTO.key) {
                            FacetKeyDTO.Material -> materials = facetDTO.values.map { StringFacetValue(dto = it) }
                            FacetKeyDTO.CategoryIds -> categoryIds = facetDTO.values.map { StringFacetValue(dto = it) }
                            FacetKeyDTO.ProductType -> productTypes = facetDTO.values.map { StringFacetValue(dto = it) }
                            else -> throw IllegalArgumentException("Unknown facet key '${facetDTO.key}' used in StringFacetDTO")
                        }
                    }
                }
            }

            // sorting always comes from dto.sortBy, whichever facets were present.
            return Facet(
                materials = materials.toImmutableList(),
                categoryIds = categoryIds.toImmutableList(),
                productTypes = productTypes.toImmutableList(),
                colors = colors.toImmutableList(),
                priceRange = priceRange,
                activePriceRange = activePriceRange,
                sorting = SearchSort(dto = dto.sortBy),
                inStock = inStock,
            )
        }
    }
}
