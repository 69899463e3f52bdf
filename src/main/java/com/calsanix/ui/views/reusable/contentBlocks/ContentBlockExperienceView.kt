/*
 * Renders an experience content block as a clickable card, and tapping it builds a
 * ContentNavigation for the experience and passes it to navigateToContent. The card draws its own
 * background instead of ContentBlockAppearanceView. That background's height comes from measuring
 * the content column, which is stored in remembered state and read back on the next composition.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockExperience
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
fun ContentBlockExperienceView(model: ContentBlockExperience, navigateToContent: (ContentNavigation) -> Unit) {

    // Needed to turn the measured pixel height into dp inside the positioning callback.
    val density = LocalDensity.current
    // Starts at 0.dp, so the background Box has no height until the Column has been laid out once.
    // Each new value written from onGloballyPositioned recomposes with that height. For example, a
    // Column measured at 600px on a density of 2.0 gives 300dp + 40dp = 340dp, and the Box's 24dp
    // top padding leaves 316dp of colored background. The 40dp restores the Column's bottom
    // padding, because the callback comes after padding and sees only the inner size.
    val imageHeight = remember { mutableStateOf(0.dp) }

    // ignoreBackground is true because the Box below paints the background color. title.value goes
    // in as both the second and the last ContentNavigation argument. The accessibility description
    // joins the our_new string and the title with one space.
    ContentBlockAppearanceView(
        appearance = model,
        onClick = {
            navigateToContent(
                ContentNavigation(
                    model.contentId,
                    model.title.value,
                    model.contentAlias,
                    ContentLink.LinkType.Experience,
                    model.index,
                    model.title.value
                )
            )
        },
        contentDescription = stringResource(R.string.our_new) + " " + model.title.value,
        clickLabel = stringResource(id = R.string.open_experience),
        ignoreBackground = true,
        content = {

            // Background sized to the measured content height plus its bottom padding
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight.value)
                    .padding(top = 24.dp)
                    .background(color = model.appearance.backgroundColor.color)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(25.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, bottom = 40.dp)
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        imageHeight.value = with(density) { coordinates.size.height.toDp() + 40.dp }
                    }) {

                // Image drawn at a fixed proportion of 0.7266667, with the title as its content
                // description.
                ContentImageView(
                    image = model.image,
                    aspect = 0.7266667f,
                    contentDescription = model.title.value
                )

                // Insets the text a further 24dp on each side inside the outer 12dp padding, so it
                // sits 36dp from the column edges.
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                ) {

                    Text(
                        text = stringResource(R.string.our_new),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = serendipityTypography.h2
                    )

                    // Shows the multilineValue form of the title, uppercased, while navigation and
                    // accessibility use title.value.
                    Text(
                        text = model.title.multilineValue.uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = brandonTypography.h1
                    )
                }
            }
        }
    )
}
