/*
 * Stacks content preview rows vertically, one ContentVerticalListItemView per item, each with a
 * fixed itemHeight and 12 dp between rows. Taps on a row reach the caller through
 * navigateToContent, which is passed through unchanged.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.ui.views.reusable.ContentNavigation

import kotlinx.collections.immutable.ImmutableList

@Composable
fun ContentVerticalListView(
    modifier: Modifier = Modifier,
    items: ImmutableList<ContentPreviewListItem>,
    itemHeight: Dp,
    parentAlias: String,
    position: Int,
    navigateToContent: (ContentNavigation) -> Unit
) {
    // Column composes every row at once, with no lazy loading. Ten items therefore take 10 ×
    // itemHeight plus nine 12 dp gaps, which is 108 dp.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every row receives the same parentAlias and position. The item's place in the list only
        // sets where it is drawn.
        items.forEach { item ->
            ContentVerticalListItemView(
                modifier = Modifier.height(itemHeight),
                model = item,
                parentAlias = parentAlias,
                index = position,
                navigateToContent = navigateToContent
            )
        }
    }
}
