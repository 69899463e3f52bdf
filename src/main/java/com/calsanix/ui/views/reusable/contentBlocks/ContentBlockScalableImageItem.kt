/*
 * Wraps a scalable image block as a lazy-list item lambda and renders it without any navigation
 * callbacks.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockScalableImage

/**
 * The cast to ContentBlockScalableImage is deferred until the lambda runs inside a lazy list item.
 */
internal fun ContentBlockScalableImageItem(
    model: ContentBlock
): @Composable LazyItemScope.() -> Unit = {
    ContentBlockScalableImageView(
        model as ContentBlockScalableImage
    )
}
