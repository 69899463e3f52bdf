/*
 * Draws a content teaser card: an image, an uppercase title and an optional link button, laid over
 * a sand-colored box. The box is emitted before the content column and reads a height state that
 * the column's layout callback writes, so the box follows the column's measured size. Both pieces
 * go inside ContentBlockAppearanceView with its own background turned off.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockContentTeaser
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentLinkButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentLinkButtonTitle

@Composable
fun ContentBlockContentTeaserView(
    model: ContentBlockContentTeaser,
    navigateToContent: (ContentNavigation) -> Unit,
) {
    // Starts at 0.dp, so the box has no height until the column is laid out once; each later write
    // of a new value recomposes the box.
    val height = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    val buttonTitle = model.link?.let { contentLinkButtonTitle(it, true) }
    // Navigation exists only when there is a link; a null button title becomes an empty CTA label.
    val navigation = model.link?.let {
        ContentNavigation(it.id, model.title.value, model.contentAlias, it.type, model.index, buttonTitle ?: "")
    }

    ContentBlockAppearanceView(model, ignoreBackground = true) {
        // Background box sized from the measured content column below
        Box(
            Modifier
                .padding(start = 12.dp, top = 32.dp, end = 36.dp)
                .fillMaxWidth()
                .height(height.value)
                .background(AppColor.sand40)
        )
        // The measured height in pixels is turned into dp and reduced by 16dp, e.g. 400px at
        // density 2 gives 200dp, so the box is 184dp tall.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp)
                .onGloballyPositioned { height.value = with(density) { it.size.height.toDp() } - 16.dp }
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the semantics of the image, title and button, so
                    // accessibility reads the whole card as its title alone.
                    contentDescription = model.title.value
                    // The click action is added only when navigation exists and returns true to
                    // report the click as handled.
                    navigation?.let { onClick(label = it.ctaText) { navigateToContent(it); true } }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image uses an aspect ratio of 2f / 3f and is inset 12dp from the start.
            ContentImageView(Modifier.padding(start = 12.dp), 2f / 3f, image = model.image, contentDescription = model.title.value)
            Column(
                Modifier.padding(start = 36.dp, top = 24.dp, end = 36.dp, bottom = 12.dp),
                Arrangement.spacedBy(20.dp),
                Alignment.Start
            ) {
                Text(model.title.multilineValue.uppercase(), style = brandonTypography.h2)
                // The button reuses the card's navigation object, which is never null when a link
                // is present.
                model.link?.let { ContentLinkButton(it, model.appearance.textContrast, true, 0.dp, navigateToContent = { navigation?.let { navigateToContent(it) } }) }
            }
        }
    }
}
