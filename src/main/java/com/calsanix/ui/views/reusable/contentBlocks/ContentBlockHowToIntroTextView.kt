/*
 * Lays out a how-to intro as a column with an upper-cased, centred brown title and an optional
 * centred body paragraph below it, both inside 35 dp of side padding and 24 dp of vertical
 * padding.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockHowToIntroText
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.brandonTypography

@Composable
fun ContentBlockHowToIntroTextView(text: ContentBlockHowToIntroText) {
    // The column aligns its children to the start, but each text fills the width and centres its
    // own lines, so the content still shows centred.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 35.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = text.title.multilineValue.uppercase(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = AppColor.brown80,
                style = brandonTypography.h1,
            )
            text.body?.let {
                // The body is nullable; when it is null only the title is drawn, and the 17 dp top
                // gap is left out with it.
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth().padding(top = 17.dp),
                    textAlign = TextAlign.Center,
                    color = AppColor.brown70,
                    style = bodyText,
                )
            }
        },
    )
}
