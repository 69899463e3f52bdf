/*
 * Holds the filter sheet's click handlers as stateless functions: the caller passes in its own
 * SearchRequest flow and FiltersState flows. Each handler writes the FiltersState first, then a
 * new SearchRequest with page reset to 1. The shown selection is kept by label, while the request
 * carries label and key pairs, so both must be changed together.
 */
package com.calsanix.domain.helpers

import com.calsanix.domain.model.catalog.FiltersState
import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.domain.model.search.LabeledValue
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.domain.model.user.Market
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The filter sheet's actions: each one updates the shown filter state and the search request,
 * which starts again from the first page.
 */
object FiltersHelper {

    /**
     * Example: selecting Red on a request whose colors are null gives the set {Red}; deselecting
     * Red again gives null, not an empty set.
     */
    fun clickColor(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<FiltersState>,
        mutableState: MutableStateFlow<FiltersState>,
        value: ColorFacetValue,
        selected: Boolean,
    ) {
        // Selecting a label that is already shown moves it to the end instead of adding it twice.
        mutableState.value = state.value.copy(
            selectedColors = state.value.selectedColors.toggled(value.label, selected).toImmutableList()
        )
        // page = 1 restarts paging, because any earlier pages were fetched under the old filters.
        searchRequest.value = searchRequest.value.copy(
            colors = searchRequest.value.colors.toggled(LabeledValue(label = value.label, value = value.key), selected),
            page = 1,
        )
    }

    fun clickMaterial(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<FiltersState>,
        mutableState: MutableStateFlow<FiltersState>,
        value: StringFacetValue,
        selected: Boolean,
    ) {
        mutableState.value = state.value.copy(
            selectedMaterials = state.value.selectedMaterials.toggled(value.label, selected).toImmutableList()
        )
        searchRequest.value = searchRequest.value.copy(
            materials = searchRequest.value.materials.toggled(LabeledValue(label = value.label, value = value.key), selected),
            page = 1,
        )
    }

    /**
     * Example: range 100..500 with currency symbol "kr" shows "100 - 500 KR".
     */
    fun clickPriceRange(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<FiltersState>,
        mutableState: MutableStateFlow<FiltersState>,
        market: Market,
        range: ClosedRange<Int>,
    ) {
        mutableState.value = state.value.copy(
            selectedPriceRange = range,
            formattedPrice = "${range.start} - ${range.endInclusive} ${market.currencySymbol.uppercase()}",
        )
        searchRequest.value = searchRequest.value.copy(unitPriceRange = range, page = 1)
    }

    fun clickInStock(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<FiltersState>,
        mutableState: MutableStateFlow<FiltersState>,
        selected: Boolean,
    ) {
        mutableState.value = state.value.copy(selectedInStockValue = selected)
        searchRequest.value = searchRequest.value.copy(inStock = selected, page = 1)
    }

    fun clickSorting(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<FiltersState>,
        mutableState: MutableStateFlow<FiltersState>,
        sort: SearchSort,
    ) {
        // Sorting only changes the order, yet the request still restarts at page 1.
        mutableState.value = state.value.copy(selectedSortOption = sort)
        searchRequest.value = searchRequest.value.copy(sortBy = sort, page = 1)
    }

    /**
     * Clears the selected colours, materials, price range and stock filter; the sort order stays.
     */
    fun clickResetFilters(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<FiltersState>,
        mutableState: MutableStateFlow<FiltersState>,
    ) {
        // In the sheet the price range goes back to the full available range, while the request
        // drops its range filter entirely.
        mutableState.value = state.value.copy(
            selectedMaterials = FiltersState().selectedMaterials,
            selectedColors = FiltersState().selectedColors,
            selectedPriceRange = state.value.priceRange,
            selectedInStockValue = false,
        )
        // Null colors, materials and price range mean no filter, which matches what toggled
        // returns for an empty set.
        searchRequest.value = searchRequest.value.copy(
            colors = null,
            materials = null,
            unitPriceRange = null,
            inStock = false,
            page = 1,
        )
    }
}

/**
 * Adds or removes element; an empty result becomes null, which means "no filter" in a search
 * request.
 */
internal fun <T> Set<T>?.toggled(element: T, selected: Boolean): Set<T>? =
    (if (selected) orEmpty() + element else orEmpty() - element).ifEmpty { null }

/**
 * Removes one matching element, then appends it when selected; from [Red, Blue], selecting Red
 * gives [Blue, Red] and deselecting Blue gives [Red].
 */
internal fun <T> List<T>.toggled(element: T, selected: Boolean): List<T> =
    if (selected) (this - element) + element else this - element
