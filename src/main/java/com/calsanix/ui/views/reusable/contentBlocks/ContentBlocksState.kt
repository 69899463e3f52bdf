/*
 * Immutable UI state for a content-blocks screen; every field except market has a default, so a
 * fresh state is not loading, shows no error and holds no blocks.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.user.Market

data class ContentBlocksState(
    val isLoading: Boolean = false,
    val contentId: ContentId? = null,
    val contentName: String? = null,
    val blocks: ContentBlocks? = null,
    val showError: Boolean = false,
    val allowSetTopBar: Boolean = false,
    val experiencePage: Int = 0,
    val market: Market
)
