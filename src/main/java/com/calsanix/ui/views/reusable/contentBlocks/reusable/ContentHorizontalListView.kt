/*
 * Shows a horizontally scrolling row of content previews that snaps after each fling so an item's
 * leading edge lines up with the row's start. One remembered lazy list state is shared by the snap
 * layout provider and the LazyRow, so snapping works from the same scroll positions the row lays
 * out. Each entry is drawn by ContentHorizontalListItemView at the given fixed width, and the
 * parent index, alias and navigation callback are passed through unchanged.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.ui.views.reusable.ContentNavigation
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ContentHorizontalListView(
    listItems: ImmutableList<ContentPreviewListItem>,
    imageWidth: Dp,
    parentAlias: String,
    parentIndex: Int,
    navigateToContent: (ContentNavigation) -> Unit,
) {
    val listState = rememberLazyListState()
    // The snap provider is remembered keyed on listState, so it is rebuilt only when a different
    // state object is supplied; SnapPosition.Start aligns each item's start edge.
    val snapBehaviour =
        rememberSnapFlingBehavior(remember(listState) {
            SnapLayoutInfoProvider(
                listState,
                SnapPosition.Start,
            )
        })

    LazyRow(
        Modifier.fillMaxWidth(),
        listState,
        PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        flingBehavior = snapBehaviour,
    ) {
        // Items are produced by index; an empty list lays out only the padding.
        items(listItems.size) {
            val listItem = listItems[it]
            ContentHorizontalListItemView(
                Modifier.width(imageWidth),
                listItem,
                parentIndex,
                parentAlias,
                navigateToContent,
            )
        }
    }
}
