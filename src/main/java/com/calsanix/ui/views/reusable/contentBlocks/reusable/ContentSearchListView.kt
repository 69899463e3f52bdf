/*
 * Adds search result rows to a lazy list: a fixed top gap, one row per preview item, and a
 * progress indicator that triggers loadMoreContent through isViewOnScreen while more results
 * remain. The first entry point turns a ContentState snapshot into separate lazy items. The second
 * collects a MutableStateFlow inside a single lazy item and lays out every row there. Both pass
 * the same parentAlias, parentIndex and navigateToContent to each row.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.SGCircularProgressIndicator
import com.calsanix.ui.views.reusable.modifiers.isViewOnScreen
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun TopSpacer() {
    Spacer(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth(1f)
            .background(Color.Transparent)
    )
}

@Composable
private fun HasMoreItemsContent(
    loadMoreContent: () -> Unit
) {
    // Loads the next page once the indicator comes into view
    SGCircularProgressIndicator(
        modifier = Modifier
            .size(22.dp)
            .padding(10.dp)
            .isViewOnScreen(
                configuration = LocalConfiguration.current,
                3000,
                1000.dp,
                onVisibleEvent = {
                    loadMoreContent()
                }
            )
    )
}

@Composable
private fun ListItem(
    item: ContentPreviewListItem,
    parentAlias: String,
    parentIndex: Int,
    navigateToContent: (ContentNavigation) -> Unit,
) {
    // Every row gets the parent's index, not its own position, so all rows in one list report the
    // same index value.
    ContentVerticalListItemView(
        modifier = Modifier
            .height(120.dp)
            .padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
        model = item,
        index = parentIndex,
        parentAlias = parentAlias,
        navigateToContent = navigateToContent,
    )
}

fun LazyListScope.contentSearchListView(
    state: ContentState,
    loadMoreContent: () -> Unit,
    parentAlias: String,
    parentIndex: Int,
    navigateToContent: (ContentNavigation) -> Unit,
) {
    item { TopSpacer() }
    // No key is supplied, so Compose identifies rows by their position in state.items.
    items(state.items) { item ->
        ListItem(
            item = item,
            parentAlias = parentAlias,
            parentIndex = parentIndex,
            navigateToContent = navigateToContent
        )
    }
    // Once hasMoreItems is false the indicator is no longer composed, so nothing can request
    // another page.
    if (state.hasMoreItems) {
        item {
            HasMoreItemsContent(
                loadMoreContent = loadMoreContent,
            )
        }
    }
}

fun LazyListScope.contentSearchListViewAsSingleItem(
    state: MutableStateFlow<ContentState>,
    loadMoreContent: () -> Unit,
    parentAlias: String,
    parentIndex: Int,
    navigateToContent: (ContentNavigation) -> Unit,
) {
    // All rows sit inside this one lazy item, so they are composed together rather than one by one
    // as they scroll into view.
    item {
        TopSpacer()
        // The flow is read inside the item, so each new ContentState recomposes only this item and
        // not the surrounding list builder.
        val currentState by state.collectAsState()
        currentState.items.forEach { item ->
            ListItem(
                item = item,
                parentAlias = parentAlias,
                parentIndex = parentIndex,
                navigateToContent = navigateToContent
            )
        }
        if (currentState.hasMoreItems) {
            HasMoreItemsContent(
                loadMoreContent = loadMoreContent,
            )
        }
    }
}
