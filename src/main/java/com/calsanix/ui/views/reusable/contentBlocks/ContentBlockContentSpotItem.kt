/*
 * Turns a generic content block into a lazy-list item lambda that draws it as a content spot,
 * wired to the content, product and energy-label navigation callbacks.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockContentSpot

/**
 * The cast runs only when the returned lambda is composed, so a block that is not a
 * ContentBlockContentSpot fails at that point.
 */
internal fun ContentBlockContentSpotItem(
    model: ContentBlock,
    navigationParameters: ContentBlockViewNavigationParameters
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockContentSpotView(
        model as ContentBlockContentSpot,
        navigationParameters.navigateToContent,
        navigationParameters.navigateToProduct,
        navigationParameters.navigateToEnergyLabel
    )
}
