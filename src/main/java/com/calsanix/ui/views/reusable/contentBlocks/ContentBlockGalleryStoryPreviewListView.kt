/*
 * Shows a block's gallery story items as a small preview list under a localized heading, wrapped
 * in the block's appearance. Navigation callbacks are passed through unchanged.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStoryPreviewList
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentPreviewListView

/**
 * Horizontal list of gallery story previews inside the block's appearance.
 */
@Composable
fun ContentBlockGalleryStoryPreviewListView(
    model: ContentBlockGalleryStoryPreviewList,
    navigateToContent: (ContentNavigation) -> Unit,
    navigateToContentSearch: (ContentType) -> Unit
) {
    ContentBlockAppearanceView(appearance = model) {
        // large = false selects the small previews. The block's alias and index go along as the
        // parent, and the search callback receives ContentType.GalleryStory.
        ContentPreviewListView(
            title = stringResource(R.string.gallery_story_list),
            type = ContentType.GalleryStory,
            large = false,
            items = model.items,
            parentAlias = model.contentAlias,
            index = model.index,
            navigateToContent = navigateToContent,
            navigateToContentSearch = navigateToContentSearch
        )
    }
}
