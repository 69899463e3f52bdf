/*
 * Shows a feature story footer by passing the model's sections, text contrast, image and
 * background color unchanged to ContentBlockFooterView.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryFooter
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentBlockFooterView

@Composable
fun ContentBlockFeatureStoryFooterView(model: ContentBlockFeatureStoryFooter) {

    ContentBlockFooterView(
        sections = model.sections,
        textContrast = model.textContrast,
        image = model.image,
        backgroundColor = model.backgroundColor
    )
}
