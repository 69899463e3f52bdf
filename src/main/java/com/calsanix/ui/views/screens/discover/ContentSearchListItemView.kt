/*
 * Renders one search result as a row with a square thumbnail on the left and two uppercase text
 * lines on the right. Tapping anywhere in the row builds a ContentNavigation from the item's
 * fields and hands it to the caller's callback. Themes and creative categories also get an offset
 * brown backdrop behind the thumbnail.
 */
package com.calsanix.ui.views.screens.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.extensions.domain.categoryTitle
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

/**
 * Holds no state of its own; every value shown comes from item, and index is used only in the
 * navigation payload.
 */
@Composable
fun ContentSearchListItemView(item: ContentPreviewListItem, index: Int, navigateToContent: (ContentNavigation) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 6.dp)
            .clickable {
                // The title is sent as both name and ctaText, and index is the one passed in by
                // the caller rather than anything stored on the item.
                navigateToContent(ContentNavigation(
                    id = item.contentId,
                    name = item.title.value,
                    contentAlias = item.type.rawValue,
                    type = item.type.linkType,
                    index = index,
                    ctaText = item.title.value
                ))
            },
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 64dp square matches aspect 1f below, so the image fills the box without
        // empty bands.
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.size(64.dp)) {
            // Offset backdrop drawn behind the image for themes and creative categories
            if (item.type == ContentType.Theme || item.type == ContentType.CreativeCategory) {
                // Declared before the image so it is drawn underneath it; the 4dp offset moves it
                // without changing layout size, so a 4dp strip shows past the image's right and
                // bottom edges.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .offset(4.dp, 4.dp)
                    .background(AppColor.brown80))
            }
            // fillMaxSize takes the full 64dp of the parent Box, so the image covers the backdrop
            // except for its offset strip.
            ContentImageView(
                modifier = Modifier.fillMaxSize(),
                aspect = 1f,
                image = item.image,
                contentDescription = item.title.value
            )
        }
        // The 12dp horizontal padding keeps the text away from the thumbnail and from the row's
        // end.
        Column(modifier = Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            // categoryTitle is resolved as a string resource, so the label follows the device
            // language before it is uppercased.
            Text(
                text = stringResource(item.type.categoryTitle).uppercase(),
                color = AppColor.brown80,
                style = subHeader2
            )
            // multilineValue may carry its own line breaks; anything past two lines is clipped by
            // Text's default overflow.
            Text(
                text = item.title.multilineValue.uppercase(),
                color = AppColor.brown80,
                maxLines = 2,
                style = button
            )
        }
    }
}
