/*
 * Draws a theme header: an image with a sand-colored panel laid over it, holding a localized
 * prefix line, the auto-sized uppercase title and an optional body. One remembered zIndex state is
 * shared between ZoomableContentImageView and the outer Box. Whatever value the image view keeps
 * in it therefore sets the whole header's stacking order among its siblings. Texts without their
 * own colour default to brown80 through LocalContentColor.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockThemeHeader
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.AutoSizeTextView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ZoomableContentImageView

@Composable
fun ContentBlockThemeHeaderView(model: ContentBlockThemeHeader) {
    // Starts at 0f and survives recomposition; the Box below reads the value the image view stores
    // in this same object.
    val zIndex: MutableFloatState = remember { mutableFloatStateOf(0f) }

    CompositionLocalProvider(LocalContentColor provides AppColor.brown80) {
        // TopCenter places the image and the inner Box in the same area, with the later child
        // drawn on top.
        Box(
            modifier = Modifier.background(AppColor.sand10).zIndex(zIndex.floatValue),
            contentAlignment = Alignment.TopCenter
        ) {
            // The theme title's plain value doubles as the image's content description.
            ZoomableContentImageView(
                zIndex = zIndex,
                aspect = 1f,
                image = model.image,
                contentDescription = model.title.value,
            )

            // The 225dp top padding makes the panel begin 225dp below the header top, over
            // whatever part of the image extends past that point.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 24.dp, top = 225.dp, end = 24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The panel repeats the sand10 background so the image does not show through
                // behind the text.
                Column(
                    modifier = Modifier.background(AppColor.sand10),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(top = 36.dp, bottom = 6.dp),
                        text = stringResource(R.string.theme_title_prefix).uppercase(),
                        textAlign = TextAlign.Center,
                        style = subHeader2
                    )

                    // The title's multilineValue is uppercased before auto-sizing, matching the
                    // uppercased prefix above it.
                    AutoSizeTextView(
                        modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 28.dp),
                        text = model.title.multilineValue.uppercase(),
                        style = brandonTypography.h1,
                        align = TextAlign.Center
                    )

                    // A null body omits this text, and the panel then ends at the title's 28dp
                    // bottom padding.
                    model.body?.let { body ->
                        Text(
                            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 31.dp),
                            text = body,
                            textAlign = TextAlign.Center,
                            style = bodyText
                        )
                    }
                }
            }
        }
    }
}
