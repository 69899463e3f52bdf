/*
 * Renders a content block header as two centred lines inside the block's appearance wrapper: the
 * subtitle as given, in the serendipity heading style, and below it the title's multiline value
 * upper-cased in the brandon heading style.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockHeader
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.serendipityTypography

@Composable
fun ContentBlockHeaderView(model: ContentBlockHeader) {
    // The header model itself is passed as the appearance argument, so one object feeds both the
    // wrapper and the two texts.
    ContentBlockAppearanceView(appearance = model) {
        // The negative spacing of 15 dp pulls the title upward, so the two lines overlap by 15 dp
        // instead of having a gap between them.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(-15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Text(
                    text = model.subtitle,
                    textAlign = TextAlign.Center,
                    style = serendipityTypography.h1,
                )
                Text(
                    text = model.title.multilineValue.uppercase(),
                    textAlign = TextAlign.Center,
                    style = brandonTypography.h1,
                )
            },
        )
    }
}
