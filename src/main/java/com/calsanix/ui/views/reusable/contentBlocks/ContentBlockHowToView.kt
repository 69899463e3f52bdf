/*
 * Renders a tappable "how to" content block: an image above an uppercase label and title, with a
 * sand-colored panel sized to match the text column. A tap builds a HowTo ContentNavigation from
 * the model and hands it to navigateToContent. The column reports its own height after layout into
 * remembered state, and the panel Box reads that state for its height. The panel therefore reaches
 * its size one recomposition after the column is first measured.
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
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockHowTo
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.AutoSizeTextView
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

import java.util.Locale

@Composable
fun ContentBlockHowToView(model: ContentBlockHowTo, navigateToContent: (ContentNavigation) -> Unit) {

    // Measured column height in dp. It starts at 0.dp, so the panel has no height until
    // onGloballyPositioned writes the real size.
    val height = remember { mutableStateOf(0.dp) }
    // Captured during composition because the layout callback reports pixels and needs density to
    // convert them. For example, a 300 px column at density 2 becomes 150.dp.
    val density = LocalDensity.current

    // The model's title value serves as both the navigation name and the CTA text. The
    // accessibility description joins the localized "how to" label with the title.
    ContentBlockAppearanceView(
        appearance = model,
        onClick = {
            val navigation = ContentNavigation(
                id = model.contentId,
                name = model.title.value,
                contentAlias = model.contentAlias,
                type = ContentLink.LinkType.HowTo,
                index = model.index,
                ctaText = model.title.value
            )

            navigateToContent(navigation)
        },
        contentDescription = "${stringResource(id = R.string.how_to)} ${model.title.value}",
        clickLabel = stringResource(id = R.string.tap_to_expand),
        content = {
            // Layer behind text elements
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(height.value)
                .padding(start = 36.dp, top = 24.dp, end = 12.dp, bottom = 0.dp)
                .background(AppColor.sand40))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        height.value = with(density) { coordinates.size.height.toDp() }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // List Item Image
                ContentImageView(
                    Modifier.padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 12.dp),
                    1f,
                    image = model.image,
                    contentDescription = model.title.value)
                // Padding on the panel Box comes after height and before background, so the sand
                // area is inset 36.dp start, 24.dp top and 12.dp end within the measured height.
                // This column's 60.dp start padding places the text 24.dp inside the sand area's
                // left edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 60.dp, top = 0.dp, end = 24.dp, bottom = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    // List Item Header Text
                    Text(
                        text = stringResource(id = R.string.how_to).uppercase(Locale.ROOT),
                        color = AppColor.brown70,
                        style = subHeader2
                    )
                    // Uses the title's multilineValue rather than value. Uppercasing with
                    // Locale.ROOT keeps the result independent of the device locale. The 20.dp
                    // bottom padding counts toward the height measured above.
                    AutoSizeTextView(
                        text = model.title.multilineValue.uppercase(Locale.ROOT),
                        style = brandonTypography.h2,
                        color = AppColor.brown80,
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp)
                    )
                }
            }
        }
    )
}
