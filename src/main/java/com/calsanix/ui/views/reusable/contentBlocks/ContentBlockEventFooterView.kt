/*
 * Renders an event footer block by passing its sections, its image and its appearance's text
 * contrast and background color unchanged to the shared ContentBlockFooterView.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable
import com.calsanix.domain.model.contentBlocks.ContentBlockEventFooter
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentBlockFooterView

@Composable
fun ContentBlockEventFooterView(
    model: ContentBlockEventFooter
) {
    ContentBlockFooterView(
        sections = model.sections,
        textContrast = model.appearance.textContrast,
        image = model.image,
        backgroundColor = model.appearance.backgroundColor
    )
}
