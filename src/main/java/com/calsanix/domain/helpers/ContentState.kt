/*
 * Immutable snapshot of one paged content search. It holds the filters sent to the service, the
 * next page to request (starting at 1), the items loaded so far, and the flags ContentHelper uses
 * to decide whether to fetch.
 */
package com.calsanix.domain.helpers

import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentType

data class ContentState(
    val isFetching: Boolean = false,
    val page: Int = 1,
    val hasMoreItems: Boolean = false,
    val hasFetchedInitialResult: Boolean = false,
    val itemsCount: Int? = null,
    val query: String? = null,
    val type: ContentType? = null,
    val categoryId: Int? = null,
    val items: List<ContentPreviewListItem> = emptyList(),
)
