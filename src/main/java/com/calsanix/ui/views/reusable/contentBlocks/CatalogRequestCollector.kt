/*
 * Runs one product fetch for the catalog through the view model's catalogHelper and hands each
 * delivered result to a new CatalogResultHandler.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.search.SearchRequest

class CatalogRequestCollector(
    private val viewModel: ContentBlocksViewViewModel,
    private val catalog: Catalog
) {
    suspend fun collect(request: SearchRequest) {
        viewModel.catalogHelper.fetchProducts(catalog, null) { result ->
            CatalogResultHandler(viewModel).handle(result)
        }
    }
}
