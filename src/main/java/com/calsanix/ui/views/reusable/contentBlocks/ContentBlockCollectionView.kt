/*
 * Draws a content block collection inside its appearance wrapper as a centred header of optional
 * title and text, followed by the items. The items are shown as a horizontal slider or a vertical
 * list, chosen by model.layout. navigateToContent is passed unchanged to whichever list view is
 * used, together with the block's contentAlias and index, which identify the parent of each item.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockCollection
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentHorizontalListView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentVerticalListView

@Composable
fun ContentBlockCollectionView(
    model: ContentBlockCollection,
    navigateToContent: (ContentNavigation) -> Unit
) {
    // The model itself is passed as the appearance, so ContentBlockCollection supplies the
    // wrapper's styling.
    ContentBlockAppearanceView(appearance = model) {
        // This outer column adds 16dp above and below and places a 48dp gap between the header
        // column and the item list.
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(48.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is indented 35dp on each side and centred, with 29dp between title and
            // text when both are present.
            Column(
                modifier = Modifier
                    .padding(horizontal = 35.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(29.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The title is drawn only when both title and its multilineValue are non-null, and
                // it is always shown in upper case.
                model.title?.multilineValue?.let {
                    Text(
                        text = it.uppercase(),
                        style = brandonTypography.h2,
                        textAlign = TextAlign.Center,
                    )
                }
                model.text?.let {
                    Text(
                        text = it,
                        style = bodyText,
                        textAlign = TextAlign.Center,

                    )
                }
            }
            when (model.layout) {
                ContentBlockCollection.Layout.Slider -> {
                    // The slider gets no horizontal padding of its own, so it spans the full width
                    // of the outer column, and each image is 156dp wide.
                    ContentHorizontalListView(
                        listItems = model.items,
                        imageWidth = 156.dp,
                        parentAlias = model.contentAlias,
                        parentIndex = model.index,
                        navigateToContent = navigateToContent
                    )
                }
                ContentBlockCollection.Layout.List -> {
                    // The list is indented 25dp and gives each item a height of 120dp. Here the
                    // block index is passed as position, whereas the slider receives it as
                    // parentIndex.
                    ContentVerticalListView(
                        modifier = Modifier.padding(horizontal = 25.dp),
                        items = model.items,
                        itemHeight = 120.dp,
                        parentAlias = model.contentAlias,
                        position = model.index,
                        navigateToContent = navigateToContent
                    )
                }
            }
        }
    }
}
