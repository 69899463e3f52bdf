/*
 * Draws a tappable feature-story content block: an image, then a centered label and an uppercased
 * title, over a colored background band. Tapping it sends a ContentNavigation built from the
 * model's id, alias, index and title, typed as a feature story. The band's height is state set
 * from the column's measured layout. So the first frame draws the band at zero height, and the
 * measured value then triggers a recomposition.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStory
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
fun ContentBlockFeatureStoryView(
    model: ContentBlockFeatureStory,
    navigateToContent: ((ContentNavigation) -> Unit)
) {
    // Bg color view height
    var height by remember { mutableStateOf(0.dp) }
    // Density is captured here because the layout callback reports sizes in pixels, while the band
    // height is kept in dp.
    val density = LocalDensity.current

    // The localized label and the title are joined with a space into one description, so a screen
    // reader announces both together for the whole block.
    val accessibilityLabel = "${
        stringResource(
            id = R.string.content__feature_story_label
        )
    } ${model.title.value}"
    val accessibilityAction = stringResource(id = R.string.content__accessibility_open)

    ContentBlockAppearanceView(
        appearance = model,
        onClick = {
            navigateToContent(
                ContentNavigation(
                    id = model.contentId,
                    name = model.title.value,
                    contentAlias = model.contentAlias,
                    type = ContentLink.LinkType.FeatureStory,
                    index = model.index,
                    ctaText = model.title.value
                )
            )
        },
        contentDescription = accessibilityLabel,
        clickLabel = accessibilityAction
    ) {
        // The band's top padding sits inside its height, so only height minus 24dp is colored. For
        // a measured height of 340dp, the colored area is 316dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .padding(top = 24.dp)
                .background(color = model.appearance.backgroundColor.color)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, bottom = 40.dp)
                .fillMaxWidth()
                .onGloballyPositioned {
                    // The callback comes after the padding in the modifier chain, so the size it
                    // reports leaves out the 40dp bottom padding. Adding 40dp restores it. For
                    // example, 600px at density 2 gives 300dp, which becomes 340dp.
                    height = with(density) { it.size.height.toDp() } + 40.dp
                }
        ) {
            // The ratio 327/490 is about 0.667.
            ContentImageView(
                aspect = 327/490f,
                image = model.image,
                contentDescription = model.title.value
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                Text(
                    stringResource(id = R.string.content__feature_story_label),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = serendipityTypography.h2
                )
                // The multiline form of the title is uppercased before display. The plain value is
                // used for navigation and accessibility.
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
