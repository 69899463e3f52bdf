/*
 * Renders a news header block as a full-width, horizontally centred column with brown content
 * colour, showing an optional uppercased subtitle above an optional uppercased title.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockNewsHeader
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader2

@Composable
internal fun ContentBlockNewsHeaderView(
    model: ContentBlockNewsHeader,
) {
    // Neither Text below sets a colour, so both draw in this brown unless their text style carries
    // its own colour.
    CompositionLocalProvider(LocalContentColor provides AppColor.brown80) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // A null subtitle emits nothing and reserves no space, so the title then sits directly
            // under the 48dp top padding.
            model.subtitle?.let {
                Text(
                    text = it.uppercase(),
                    style = subHeader2,
                    textAlign = TextAlign.Center,
                )
            }
            // The title appears only when both title and its multilineValue are non-null; with
            // neither text present the block is just 72dp of padding (48 + 24).
            model.title?.multilineValue?.let {
                Text(
                    text = it.uppercase(),
                    style = brandonTypography.h2,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
