/*
 * Holds a product catalog's observable state as mutable state flows: listed products, enrichments,
 * the search request, condition and result counts, loading, product types, filters, an error
 * message and the next category. Callers write the flows directly, and reset returns each one to
 * its starting value in place, so collectors stay attached.
 */
package com.calsanix.domain.model.catalog

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.enrichments.Enrichment
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.search.SearchRequest
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

data class Catalog(
    val productsState: MutableStateFlow<ImmutableList<ListingProduct>> = MutableStateFlow(emptyImmutableList()),
    val enrichmentsState: MutableStateFlow<ImmutableList<Enrichment>> = MutableStateFlow(emptyImmutableList()),
    val searchRequest: MutableStateFlow<SearchRequest> = MutableStateFlow(SearchRequest(null)),
    val typesConditionsCountState: MutableStateFlow<Int> = MutableStateFlow(0),
    val filterConditionsCount: MutableStateFlow<Int> = MutableStateFlow(0),
    val totalResultsState: MutableStateFlow<Int?> = MutableStateFlow(null),
    val hasMoreResults: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val loadingState: MutableStateFlow<CatalogLoadingState> = MutableStateFlow(CatalogLoadingState.Finished),
    val productTypesState: MutableStateFlow<ProductTypesState> = MutableStateFlow(ProductTypesState()),
    val filtersState: MutableStateFlow<FiltersState> = MutableStateFlow(FiltersState()),
    val errorMessageState: MutableStateFlow<String> = MutableStateFlow(""),
    val nextCategory: MutableStateFlow<Category?> = MutableStateFlow(null),
) {
    /**
     * Starts from all defaults except the search request, which takes the given type; passing null
     * matches the primary defaults.
     */
    constructor(searchRequestType: SearchRequest.SearchRequestType?) : this(
        searchRequest = MutableStateFlow(SearchRequest(searchRequestType))
    )

    fun reset() {
        productsState.value = emptyImmutableList()
        enrichmentsState.value = emptyImmutableList()
        // Keeps the request type and the seventh field, clears the rest and goes back to the first page
        searchRequest.value = searchRequest.value.let {
            // The copy arguments are positional, so they follow SearchRequest's constructor order.
            it.copy(it.component1(), null, null, null, null, null, it.component7(), page = 1)
        }
        typesConditionsCountState.value = 0
        filterConditionsCount.value = 0
        totalResultsState.value = null
        hasMoreResults.value = false
        loadingState.value = CatalogLoadingState.Finished
        // Passes empty lists and 0 as the first three fields but keeps any later fields of the
        // current state, whereas filters below are rebuilt from defaults.
        productTypesState.value = productTypesState.value.copy(emptyImmutableList(), emptyImmutableList(), 0)
        filtersState.value = FiltersState()
        errorMessageState.value = ""
        nextCategory.value = null
    }
}
