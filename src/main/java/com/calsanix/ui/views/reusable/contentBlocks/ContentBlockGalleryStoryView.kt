/*
 * Shows a gallery story teaser inside the block's appearance, and the whole block opens the story
 * when tapped. Two images share a row above a centred label and the uppercased title. The same
 * localized label is used for the visible text and for the accessibility description.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStory
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

/**
 * Teaser for a gallery story: the two images side by side above the label and title. Tapping the
 * block opens the gallery story.
 */
@Composable
fun ContentBlockGalleryStoryView(
    model: ContentBlockGalleryStory,
    navigateToContent: (ContentNavigation) -> Unit
) {
    // The label is read once and used both as visible text and as the start of the content
    // description.
    val label = stringResource(id = R.string.gallery_story_single_name)
    // A tap opens the story using the block's id, alias and index. The title is passed as both
    // name and ctaText, and the description reads as the label, a space, then the title.
    ContentBlockAppearanceView(
        appearance = model,
        onClick = {
            navigateToContent(
                ContentNavigation(
                    id = model.contentId,
                    name = model.title.value,
                    contentAlias = model.contentAlias,
                    type = ContentLink.LinkType.GalleryStory,
                    index = model.index,
                    ctaText = model.title.value
                )
            )
        },
        contentDescription = "$label ${model.title.value}",
        clickLabel = stringResource(id = R.string.content__accessibility_open)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The two images split the width equally through weight(1f), with a 12 dp gap between
            // them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ContentImageView(
                    modifier = Modifier.weight(1f),
                    aspect = 2f / 3f,
                    image = model.firstImage,
                    contentDescription = model.title.value
                )
                ContentImageView(
                    modifier = Modifier.weight(1f),
                    aspect = 2f / 3f,
                    image = model.secondImage,
                    contentDescription = model.title.value
                )
            }
            // The 24 dp added to the outer 12 dp keeps the text 36 dp in from each edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                // The label is drawn in serendipity h2 and the title below it in brandon h1, both
                // centred.
                Text(
                    label,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = serendipityTypography.h2
                )
                Text(
                    model.title.multilineValue.uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = brandonTypography.h1
                )
            }
        }
    }
}
