/*
 * Wraps an experience block as a lazy-list item lambda whose view can only navigate to content,
 * through the shared parameters' content callback.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockExperience

/**
 * The model must be a ContentBlockExperience, or the cast throws when the lambda is composed.
 */
internal fun ContentBlockExperienceItem(
    model: ContentBlock,
    navigationParameters: ContentBlockViewNavigationParameters
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockExperienceView(
        model as ContentBlockExperience,
        navigationParameters.navigateToContent
    )
}
