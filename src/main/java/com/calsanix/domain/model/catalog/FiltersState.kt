/*
 * Holds the catalog's sort and filter choices as one immutable value, pairing each list of
 * available options with what is selected from it. Every field has a default, so an empty state
 * needs no arguments.
 */
package com.calsanix.domain.model.catalog

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.search.BooleanFacetValue
import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.search.StringFacetValue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Sort options default to the SearchSort entries whose visibleForUser is true, with Popularity
 * selected. Both price ranges default to 0..1, and formattedPrice defaults to an empty string.
 */
data class FiltersState(
	val sortOptions: ImmutableList<SearchSort> = SearchSort.entries
		.filter(SearchSort::visibleForUser)
		.toImmutableList(),
	val selectedSortOption: SearchSort = SearchSort.Popularity,
	val materials: ImmutableList<StringFacetValue> = emptyImmutableList(),
	val selectedMaterials: ImmutableList<String> = emptyImmutableList(),
	val colors: ImmutableList<ColorFacetValue> = emptyImmutableList(),
	val selectedColors: ImmutableList<String> = emptyImmutableList(),
	val selectedPriceRange: ClosedRange<Int> = 0..1,
	val priceRange: ClosedRange<Int> = 0..1,
	val inStock: BooleanFacetValue? = null,
	val selectedInStockValue: Boolean = false,
	val formattedPrice: String = "",
	val totalResults: Int = 0
)
