package com.calsanix.ui.views.reusable.contentBlocks.state

/**
 * State of a block with tabs: the index of the selected tab.
 */
interface IContentBlockTabsState : IContentBlockState {
    /**
     * Zero-based tab index; both implementations default to 0.
     */
    val currentPage: Int
}
