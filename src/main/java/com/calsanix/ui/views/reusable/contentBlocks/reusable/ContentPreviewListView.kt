/*
 * Renders one section of content previews: a header row above a horizontal list of items. The
 * header shows the optional title in uppercase and, for most content types, a "show more" link
 * that calls navigateToContentSearch. The items, parentAlias, index and navigateToContent are
 * passed unchanged to ContentHorizontalListView, which handles taps on the items.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentNavigation

import kotlinx.collections.immutable.ImmutableList

@Composable
fun ContentPreviewListView(title: String?, type: ContentType?, large: Boolean, items: ImmutableList<ContentPreviewListItem>, parentAlias: String, index: Int, navigateToContent: (ContentNavigation) -> Unit, navigateToContentSearch: (contentType: ContentType) -> Unit) {

    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {

        // Bottom alignment lines up the baselines of the title and the link, which may use
        // different text sizes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {

            if (title != null) {
                // Large sections use the h2 style; other sections use subHeader1.
                Text(text = title.uppercase(), color = AppColor.brown90, style = if (large) brandonTypography.h2 else subHeader1)
            }

            // The weighted spacer fills the leftover width, so the link stays at the right edge
            // even when there is no title.
            Spacer(modifier = Modifier.weight(1f))

            // The link appears only when a type is known and is not CreativeCategory.
            if (type != null && type != ContentType.CreativeCategory) {
                Text(
                    text = stringResource(R.string.common_show_more).uppercase(),
                    modifier = Modifier.clickable { navigateToContentSearch(type) },
                    color = AppColor.brown70,
                    style = subHeader2
                )
            }
        }

        // Image width stays at 156dp whatever large is; large changes only the title style.
        ContentHorizontalListView(items, imageWidth = 156.dp, parentAlias, index, navigateToContent)

    }
}
