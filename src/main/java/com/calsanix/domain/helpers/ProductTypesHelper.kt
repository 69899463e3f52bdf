/*
 * Applies product type filter changes to two flows together: the sheet's ProductTypesState, which
 * holds the selected labels for display, and the SearchRequest that carries the filter to search.
 * Each action reads the current values and writes copies back, and every change resets page to 1.
 */
package com.calsanix.domain.helpers

import com.calsanix.domain.model.catalog.ProductTypesState
import com.calsanix.domain.model.search.LabeledValue
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.search.StringFacetValue
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The product type sheet's actions: each one updates the selected types and the search request,
 * which starts again from the first page.
 */
object ProductTypesHelper {

    fun clickProductType(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<ProductTypesState>,
        mutableState: MutableStateFlow<ProductTypesState>,
        value: StringFacetValue,
        selected: Boolean,
    ) {
        // The facet's key is the value sent to search and its label is the text shown, so both
        // lists get the same pair.
        val labeledValue = LabeledValue(label = value.label, value = value.key)
        mutableState.value = state.value.copy(
            selectedProductTypes = state.value.selectedProductTypes.toggled(labeledValue, selected).toImmutableList()
        )
        searchRequest.value = searchRequest.value.copy(
            productTypes = searchRequest.value.productTypes.toggled(labeledValue, selected),
            page = 1,
        )
    }

    fun clickResetProductTypes(
        searchRequest: MutableStateFlow<SearchRequest>,
        state: StateFlow<ProductTypesState>,
        mutableState: MutableStateFlow<ProductTypesState>,
    ) {
        // Reset sets the request's productTypes to null rather than to an empty list, and it
        // returns to page 1 as clickProductType does.
        mutableState.value = state.value.copy(selectedProductTypes = persistentListOf())
        searchRequest.value = searchRequest.value.copy(productTypes = null, page = 1)
    }
}
