/*
 * Shows a feature story's intro as the model title's multiline text, centred at full width in the
 * gibsonBook h1 style. It has 24dp of padding at the sides and bottom.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryIntroText
import com.calsanix.ui.views.global.theme.gibsonBookTypography

@Composable
fun ContentBlockFeatureStoryIntroTextView(
    model: ContentBlockFeatureStoryIntroText
) {
    Text(
        text = model.title.multilineValue,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        textAlign = TextAlign.Center,
        style = gibsonBookTypography.h1
    )
}
