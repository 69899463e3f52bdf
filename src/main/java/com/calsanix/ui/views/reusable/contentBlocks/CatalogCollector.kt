/*
 * Turns the catalog's search requests into product fetches, with one CatalogRequestCollector for
 * each settled request.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.catalog.Catalog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class CatalogCollector(
    private val catalog: Catalog,
    private val viewModel: ContentBlocksViewViewModel
) {
    suspend fun collect(scope: CoroutineScope) {
        // Waits until 500 ms pass without a new request, skips repeats, and cancels any running
        // fetch once a newer request arrives.
        catalog.searchRequest
            .debounce(500L)
            .distinctUntilChanged()
            .collectLatest { request ->
                CatalogRequestCollector(viewModel, catalog).collect(request)
            }
    }
}
