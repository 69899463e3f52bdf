package com.calsanix.ui.views.screens.category.views

import androidx.compose.runtime.MutableState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.search.SearchRequest

/**
 * Copies the category id and content id of the catalog's current [SearchRequest] into the local
 * selection state, clearing them when the request is not a category search.
 */
suspend fun syncSearchSelection(
    catalog: Catalog,
    selectedCategoryId: MutableState<String?>,
    selectedContentId: MutableState<Int?>,
) {
    val searchRequest = catalog.searchRequest.value
    // A failed cast makes this null, so both selections are cleared for any search that is not a
    // category search.
    val searchRequestType = searchRequest.searchType as? SearchRequest.SearchRequestType.Category
    selectedCategoryId.value = searchRequestType?.categoryId
    // Only a ContentId.Content yields an id; any other content id kind leaves the content
    // selection null.
    selectedContentId.value = (searchRequestType?.contentId as? ContentId.Content)?.id
}
