/*
 * Renders a theme preview list block by passing its title text, heading flag, items, alias, index
 * and both navigation callbacks unchanged to the shared preview list view.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlockThemePreviewList
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentPreviewListView

@Composable
fun ContentBlockThemePreviewListView(
    model: ContentBlockThemePreviewList,
    navigateToContent: (ContentNavigation) -> Unit,
    navigateToContentSearch: (ContentType) -> Unit
) {
    // A missing title yields null as the first argument, and the second positional argument is
    // always null here.
    ContentPreviewListView(
        model.title?.multilineValue,
        null,
        large = model.modifiedHeading,
        items = model.items,
        parentAlias = model.contentAlias,
        index = model.index,
        navigateToContent = navigateToContent,
        navigateToContentSearch = navigateToContentSearch
    )
}
