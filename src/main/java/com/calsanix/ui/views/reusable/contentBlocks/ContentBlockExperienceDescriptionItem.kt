/*
 * Wraps an experience description block as a lazy-list item lambda and passes no navigation
 * callbacks to its view.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceDescription

/**
 * The cast happens inside the lambda, so a wrong block type fails during composition rather than
 * here.
 */
internal fun ContentBlockExperienceDescriptionItem(
    model: ContentBlock
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockExperienceDescriptionView(
        model as ContentBlockExperienceDescription
    )
}
