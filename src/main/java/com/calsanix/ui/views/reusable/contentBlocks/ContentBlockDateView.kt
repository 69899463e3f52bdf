/*
 * Shows a block's date as one centered, uppercase line in the brown70 theme color and the
 * subHeader2 text style.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockDate
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader2

@Composable
fun ContentBlockDateView(model: ContentBlockDate) {
    // Padding is applied before fillMaxWidth, leaving 24dp of space above and below the full-width
    // line.
    val modifier = Modifier
        .padding(vertical = 24.dp)
        .fillMaxWidth()

    Text(
        text = model.date.uppercase(),
        modifier = modifier,
        color = AppColor.brown70,
        textAlign = TextAlign.Center,
        style = subHeader2,
    )
}
