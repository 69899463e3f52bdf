/*
 * Marks a content preview as a loading placeholder or a loaded item; `Available` is a plain class,
 * so it compares by identity.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem

sealed class PreviewState {
    data object Loading : PreviewState()
    class Available(val content: ContentPreviewListItem) : PreviewState()
}
