/*
 * Places a preview list of related content inside the model's shared appearance wrapper. The
 * list's title is always the localised "more" string. The model supplies the items, the parent
 * content alias and the index. Both navigation callbacks are passed straight through, so a tap on
 * an item or a search request is handled by the caller. This view keeps no state of its own.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryPreviewList
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentPreviewListView

@Composable
fun ContentBlockFeatureStoryPreviewListView(
    model: ContentBlockFeatureStoryPreviewList,
    navigateToContent: (nav: ContentNavigation) -> Unit,
    navigateToContentSearch: (contentType: ContentType) -> Unit
) {
    // The same model is given to the appearance wrapper and also supplies the list data. The two
    // positional arguments after the title are fixed to null and false.
    ContentBlockAppearanceView(
        model,
        content = {
            ContentPreviewListView(
                title = stringResource(R.string.more),
                null,
                false,
                items = model.items,
                parentAlias = model.contentAlias,
                index = model.index,
                navigateToContent = navigateToContent,
                navigateToContentSearch = navigateToContentSearch
            )
        }
    )
}
