/*
 * Renders a content preview list block. The model is wrapped in its appearance container, and its
 * type, items, heading flag, alias and index go to ContentPreviewListView along with both
 * navigation callbacks.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calsanix.domain.model.contentBlocks.ContentBlockPreviewList
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.extensions.domain.listTitle
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentPreviewListView

@Composable
fun ContentBlockPreviewListView(model: ContentBlockPreviewList,
                                navigateToContent: (ContentNavigation) -> Unit,
                                navigateToContentSearch: (ContentType) -> Unit,
) {

    ContentBlockAppearanceView(appearance = model) {
        val contentType = model.type
        // stringResource is composable, so the title lookup has to sit inside this content lambda;
        // a block without a type gets a null title instead of a lookup.
        val title = if (contentType != null) stringResource(contentType.listTitle) else null

        // The type is forwarded even when null, and modifiedHeading is passed on as the large
        // flag.
        ContentPreviewListView(title = title,
                               type = contentType,
                               large = model.modifiedHeading,
                               items = model.items,
                               parentAlias = model.contentAlias,
                               index = model.index,
                               navigateToContent = navigateToContent,
                               navigateToContentSearch = navigateToContentSearch,
        )
    }
}
