/*
 * Renders a sand-coloured section of DIY project teasers for a product, or nothing at all when the
 * list is empty. ProductDetailsContentSection draws a heading and a subheading, then hands each
 * teaser to the private DiyProjectTeaserContentView. The same isLoading flag reaches every
 * element's skeleton modifier, so one flag switches the whole section between placeholder and real
 * content. Link taps are not resolved here: each teaser's button passes its link to the
 * navigateToLink callback supplied by the caller.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.DiyProjectTeaser
import com.calsanix.domain.model.detailedPoduct.Link
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.previewTitleMedium
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.global.theme.simpleText
import com.calsanix.ui.views.global.theme.subHeader4
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.modifiers.skeleton
import kotlinx.collections.immutable.ImmutableList

/**
 * Stacks one teaser top to bottom: image, uppercased title, clipped body text, then a link button.
 */
@Composable
private fun DiyProjectTeaserContentView(
    navigateToLink: (link: Link) -> Unit,
    teaser: DiyProjectTeaser,
    isLoading: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image description may be null, and orEmpty turns that into an empty content
        // description.
        AsyncImageView(
            url = teaser.image.url,
            contentDescription = teaser.image.description.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .skeleton(isLoading = isLoading),
            contentScale = ContentScale.Crop,
            backgroundColor = Color.Transparent,
            format = ImageProcessorManager.Format.PNG,
            resize = ImageProcessorManager.Resize.Crop,
        )
        Text(
            text = teaser.title.uppercase(),
            modifier = Modifier
                .padding(top = 16.dp, bottom = 8.dp)
                .skeleton(isLoading = isLoading),
            color = AppColor.brown80,
            style = previewTitleMedium,
        )
        // The body is capped at three lines, and an ellipsis marks any text that is cut off.
        Text(
            text = teaser.text,
            modifier = Modifier
                .skeleton(isLoading = isLoading),
            color = AppColor.brown80,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = simpleText,
        )
        // Padding on an otherwise empty Spacer still gives it 16 dp of height, which separates the
        // text from the button.
        Spacer(modifier = Modifier.padding(top = 16.dp))
        // The click hands back this teaser's own link, so the caller decides where to navigate.
        PlainButton(
            modifier = Modifier.skeleton(isLoading = isLoading),
            text = teaser.link.text,
            enabled = true,
            onClick = { navigateToLink(teaser.link) }
        )
    }
}

@Composable
fun ProductDetailsContentSection(
    diyProjectTeasers: ImmutableList<DiyProjectTeaser>,
    navigateToLink: (link: Link) -> Unit,
    isLoading: Boolean,
) {
    // An empty list returns before the Column is built, so neither the background nor the headings
    // appear.
    if (diyProjectTeasers.isEmpty()) return

    Column(
        modifier = Modifier
            .background(AppColor.sand40)
            .padding(horizontal = 16.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.PDW_Link_DIYProject),
            modifier = Modifier
                .skeleton(isLoading = isLoading),
            color = AppColor.brown80,
            style = serendipityTypography.h1,
        )
        Text(
            text = stringResource(R.string.PDW_head_RelatedDIY).uppercase(),
            modifier = Modifier
                .padding(end = 32.dp, bottom = 24.dp)
                .skeleton(isLoading = isLoading),
            color = AppColor.brown80,
            style = subHeader4,
        )
        // The gap is added only from the second teaser on. With three teasers, index 0 gets no
        // spacer while indexes 1 and 2 each get one, giving two 48 dp gaps and none above the
        // first teaser or below the last.
        diyProjectTeasers.forEachIndexed { index, teaser ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(48.dp))
            }
            DiyProjectTeaserContentView(
                navigateToLink = navigateToLink,
                teaser = teaser,
                isLoading = isLoading,
            )
        }
    }
}
