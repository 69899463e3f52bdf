/*
 * Renders a gallery story header: a zoomable 2:3 image with a sand-coloured text panel stacked
 * over its lower edge. The panel holds a fixed uppercased label, the hyphenated uppercased title
 * and the body text. A remembered float state is shared between the outer column and the image
 * view. The image view receives the state object itself, so it can change the value, and the
 * column's `zIndex` modifier reads it on each recomposition to set its drawing order.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStoryHeader
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.reusable.HyphenatedTextView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ZoomableContentImageView

import java.util.Locale

@Composable
fun ContentBlockGalleryStoryHeaderView(model: ContentBlockGalleryStoryHeader) {
    // The state starts at 0f and survives recomposition through `remember`. Passing the state
    // object rather than its value lets the image view write to it.
    val zIndex = remember { mutableFloatStateOf(0f) }
    // The negative 50dp spacing pulls the panel up by 50dp. Because later children draw over
    // earlier ones at equal zIndex, the panel covers the bottom 50dp of the image.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp)
        .zIndex(zIndex.floatValue),
        verticalArrangement = Arrangement.spacedBy(-50.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ZoomableContentImageView(
            zIndex = zIndex,
            aspect = 2f / 3f,
            image = model.image,
            contentDescription = model.title.value
        )
        // The extra 12dp horizontal padding, added inside the outer 12dp, insets the panel 24dp
        // from each edge. The image is inset only 12dp, so it shows on both sides of the panel.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .background(AppColor.sand40),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(R.string.gallery_story_header_as).uppercase(Locale.ROOT),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 36.dp, end = 36.dp, top = 22.dp, bottom = 36.dp),
                color = AppColor.brown80, textAlign = TextAlign.Center, style = subHeader1
            )
            // The title goes through the hyphenating view rather than plain `Text`. It is
            // uppercased with `Locale.ROOT`, like the label above.
            HyphenatedTextView(text = model.title.multilineValue.uppercase(Locale.ROOT),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 36.dp, end = 36.dp, top = 0.dp, bottom = 17.dp),
                style = brandonTypography.h1,
                align = TextAlign.Center,
                color = AppColor.brown80
            )
            Text(model.body,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 36.dp, end = 36.dp, top = 0.dp, bottom = 54.dp),
                color = AppColor.brown80, textAlign = TextAlign.Center, style = bodyText
            )
        }
    }
}
